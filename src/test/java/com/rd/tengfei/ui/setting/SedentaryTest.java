/*
 * Drives the sedentary reminder from the main screen. It pairs a watch, taps the reminder row,
 * switches the reminder on, sets the hour, interval and step pickers, and saves. It then checks
 * both the stored SedentaryBean and the last frame the watch received.
 */
package com.rd.tengfei.ui.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.NumberPicker;

import com.rd.rdbluetooth.bean.SedentaryBean;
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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SedentaryTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own ScreenFlow, closed
     * after it.
     */
    private final ScreenFlow flow = new ScreenFlow();

    @After
    public void close() {
        flow.close();
    }

    @Test
    public void theReminderIsSwitchedOnForWorkingHoursSavedAndSent() {
        StandInNordicWatch watch = flow.pairNordicWatch(0);
        Activity main = flow.main();
        flow.tap(main, main.getString(R.string.sedentary_reminder));
        Activity screen = flow.next(main);
        assertEquals(SedentaryActivity.class, screen.getClass());

        // After this click the saved bean reports isCheck true.
        screen.findViewById(R.id.firstMenu).performClick();
        ((NumberPicker) screen.findViewById(R.id.pickerTwo)).setValue(9);    // from 09:00
        ((NumberPicker) screen.findViewById(R.id.pickerOne)).setValue(18);   // to 18:00
        ((NumberPicker) screen.findViewById(R.id.pickerFour)).setValue(1);   // after 60 minutes
        ((NumberPicker) screen.findViewById(R.id.pickerThree)).setValue(4);  // of fewer than 500 steps
        // Frames from pairing and opening the screen are dropped, so what remains comes from the
        // save.
        watch.getWritten().clear();
        flow.tap(screen, screen.getString(R.string.btn_save));

        assertTrue(screen.isFinishing());
        SedentaryBean saved = flow.app().getBleSpUtils().getWatchSedentary();
        assertTrue(saved.isCheck());
        assertEquals(9, saved.getStartHours());
        assertEquals(18, saved.getEndHours());
        // Picker values are not stored as they are: pickerFour 1 is saved as 60 minutes and
        // pickerThree 4 as 500 steps.
        assertEquals(60, saved.getWarnTime());
        assertEquals(500, saved.getWarnStep());
        // settings packet 12: on, 9 to 18, the week mask, 60 minutes, 500 steps
        List<byte[]> written = watch.getWritten();
        byte[] frame = written.get(written.size() - 1);
        // Compares bytes 6 to 15 of the frame. 500 steps go out high byte first: 500 = 1 * 256 +
        // 244, hence 1 and 0xF4. The 60 minutes likewise go out as 0 and 60.
        assertArrayEquals(new byte[]{2, 12, 1, 9, 18, (byte) saved.getWeeks(), 0, 60, 1, (byte) 0xF4},
                Arrays.copyOfRange(frame, 6, 16));
    }
}
