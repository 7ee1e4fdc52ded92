package com.rd.tengfei.ui.clock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.NumberPicker;

import com.rd.rdbluetooth.bean.ClockBean;
import com.rd.rdnordic.standin.StandInNordicWatch;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.ScreenFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * Each test starts from a fresh ScreenFlow, and close() runs after every test, pass or fail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AlarmClockTest {

    private final ScreenFlow flow = new ScreenFlow();

    @After
    public void close() {
        flow.close();
    }

    @Test
    public void aNewAlarmIsSetSavedAndSentToTheWatch() {
        StandInNordicWatch watch = flow.pairNordicWatch(0);
        Activity main = flow.main();
        flow.tap(main, main.getString(R.string.notify_alarm));
        Activity clocks = flow.next(main);
        assertEquals(AlarmClockActivity.class, clocks.getClass());
        // The list starts empty, so the single row seen after returning can only be the alarm
        // saved here.
        assertEquals(0, flow.rows(clocks));

        clocks.findViewById(R.id.cover_image).performClick();
        Activity edit = flow.next(clocks);
        ((NumberPicker) edit.findViewById(R.id.number_picker_time_first)).setValue(7);
        ((NumberPicker) edit.findViewById(R.id.number_picker_time_second)).setValue(30);
        ((NumberPicker) edit.findViewById(R.id.number_picker_time_third)).setValue(0);
        watch.getWritten().clear();
        flow.tap(edit, edit.getString(R.string.save));

        // The editor is finishing only once the save has gone through.
        assertTrue(edit.isFinishing());
        ClockBean.clock saved = flow.app().getBleSpUtils().getWatchClock().getClocks().get(0);
        assertEquals(7, saved.getHours());
        assertEquals(30, saved.getMinutes());
        assertTrue(saved.isClockCheck());
        // the watch got the clock list: settings packet 11 with one clock, 07:30, switched on
        List<byte[]> written = watch.getWritten();
        // The clock list is taken as the last frame, in case the save writes more than one.
        byte[] frame = written.get(written.size() - 1);
        // copyOfRange excludes its end index, so this compares frame bytes 6 to 10, right after
        // the 6-byte header.
        assertArrayEquals(new byte[]{2, 11, 1, 7, 30}, Arrays.copyOfRange(frame, 6, 11));
        assertEquals(1, frame[13]);

        // The row count is read again after coming back, so the list has to reload from the saved
        // clocks.
        flow.returnTo(clocks);
        assertEquals(1, flow.rows(clocks));
    }
}
