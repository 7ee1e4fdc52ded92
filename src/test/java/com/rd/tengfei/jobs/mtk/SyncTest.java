package com.rd.tengfei.jobs.mtk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.rd.rdutils.DateUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.ui.history.TempActivity;
import com.rd.tengfei.ui.history.sleep.SleepActivity;
import com.rd.tengfei.ui.history.step.StepPartActivity;
import com.rd.tengfei.ui.sport.SportHistoryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SyncTest {

    private MtkRun run;

    @After
    public void close() {
        run.close();
    }

    @Test
    public void theSyncAtConnectStoresEachHistoryAndTheScreensShowIt() throws Exception {
        run = new MtkRun();
        String today = DateUtils.getTodayDate();
        String night = DateUtils.formatShiftedDate(today, 0, -1);
        String nightBefore = DateUtils.formatShiftedDate(today, 0, -2);
        run.answer("GET,10", "GET,10," + today + "|6000|40000|2100");
        // the step part lies outside the current hour, into which the step parts screen adds the day's total
        String partHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 8 ? "09:00" : "08:00";
        run.answer("GET,11", "GET,11,1,1," + today + "|" + partHour + "|0|1234|9000|500");
        // two nights, each part giving the state that lasted until it: 23:40 to 06:55 (deep
        // 2 h + 1 h 30, light 2 h 20 + 1 h 25), and 00:15 to 07:05 (deep 2 h, light 4 h 50)
        run.answer("GET,12", "GET,12," + nightBefore + "|23:40|06:55," + night + "|00:15|07:05");
        run.answer("GET,13", "GET,13,1,1," + nightBefore + "|1|23:40," + nightBefore + "|2|01:40,"
                + nightBefore + "|1|04:00," + nightBefore + "|2|05:30," + nightBefore + "|1|06:55,"
                + night + "|1|00:15," + night + "|2|02:15," + night + "|1|07:05");
        run.answer("GET,14", "GET,14," + today + " 08:00:00|72");
        run.answer("GET,22", "GET,22," + today + " 08:00:00|120|80");
        run.answer("GET,23", "GET,23," + today + " 08:00:00|98");
        // The 5 in this reply reappears in the GET,18,5 request answered next.
        run.answer("SET,15,1", "GET,17,5");
        // The step answer's first figure, 6000, is the total the step card shows below.
        run.answer("GET,18,5", "GET,18,1,1,5,1800," + today.replace("-", "|") + "|7|0|0,1,150.5,3.2,330,0,160,0,0,4200,end");
        Activity main = run.pairedMain();

        // the home cards: steps, sleep, heart rate, blood pressure, oxygen
        assertTrue(run.flow.shows(main, "6000"));
        // The latest night runs from 00:15 to 07:05, which is 6 h 50 min. Its deep sleep is 00:15
        // to 02:15, which is 2 h.
        assertTrue(run.flow.shows(main, "06H50M"));
        assertTrue(run.flow.shows(main, "02H00M"));
        assertTrue(run.flow.shows(main, "72"));
        // The card puts the second field of the GET,22 answer before the first: "120|80" shows as
        // 80/120.
        assertTrue(run.flow.shows(main, "80/120"));
        assertTrue(run.flow.shows(main, "98"));
        // the day's step parts behind the step card
        run.flow.tap(main, "6000");
        Activity parts = run.flow.next(main);
        assertEquals(StepPartActivity.class, parts.getClass());
        assertTrue(run.flow.shows(parts, "1234"));

        // the night before, a day back on the sleep screen
        Activity sleep = run.flow.open(new Intent(main, SleepActivity.class));
        // Stepping back a day shows the night before. 23:40 to 06:55 is 7 h 15 min, and its deep
        // sleep is 2 h + 1 h 30 = 3 h 30.
        sleep.findViewById(R.id.iconLeft).performClick();
        run.idle(1);
        assertTrue(run.flow.shows(sleep, "07H15M"));
        assertTrue(run.flow.shows(sleep, "03H30M"));

        // temperature: the temperature screen asks the watch for it
        run.answer("GET,115", "GET,108," + today + " 08:00:00|365");
        Activity temp = run.flow.open(new Intent(main, TempActivity.class));
        run.idle(1);
        assertTrue(run.flow.shows(temp, "36.5"));

        // the watch's sport in the sport history
        Activity sports = run.flow.open(new Intent(main, SportHistoryActivity.class));
        run.idle(1);
        // There is one row, for the single sport record in the GET,18 answer.
        assertEquals(1, run.flow.rows(sports));
    }
}
