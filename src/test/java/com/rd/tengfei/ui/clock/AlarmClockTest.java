/*
 * Walks the app's screens through ScreenFlow with a paired Nordic watch, from the main screen to
 * the alarm list and the alarm editor. Each test checks what the editor stores through
 * getBleSpUtils and, where relevant, what the watch receives. The cases cover a new alarm,
 * reopening and saving a 15:30 alarm in 12-hour form, hour 12 with the third picker at 1, and a
 * delete tried while the watch is lost.
 */
package com.rd.tengfei.ui.clock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.rd.rdbluetooth.bean.ClockBean;
import com.rd.rdbluetooth.bean.ble.BleStatus;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.event.EventUtils;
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
        // The list starts empty, so the new clock saved below is the only stored one.
        assertEquals(0, flow.rows(clocks));

        // The cover image opens the editor for a new clock.
        clocks.findViewById(R.id.cover_image).performClick();
        Activity edit = flow.next(clocks);
        ((NumberPicker) edit.findViewById(R.id.number_picker_time_first)).setValue(7);
        ((NumberPicker) edit.findViewById(R.id.number_picker_time_second)).setValue(30);
        ((NumberPicker) edit.findViewById(R.id.number_picker_time_third)).setValue(0);
        // Clears earlier writes so the last written frame is the one the save sends.
        watch.getWritten().clear();
        flow.tap(edit, edit.getString(R.string.save));

        // Saving closes the editor.
        assertTrue(edit.isFinishing());
        ClockBean.clock saved = flow.app().getBleSpUtils().getWatchClock().getClocks().get(0);
        assertEquals(7, saved.getHours());
        assertEquals(30, saved.getMinutes());
        assertTrue(saved.isClockCheck());
        // the watch got the clock list: settings packet 11 with one clock, 07:30, switched on
        List<byte[]> written = watch.getWritten();
        byte[] frame = written.get(written.size() - 1);
        assertArrayEquals(new byte[]{2, 11, 1, 7, 30}, Arrays.copyOfRange(frame, 6, 11));
        // Frame index 13 is payload byte 7. After count, hour, minute, week byte and label comes
        // the on flag, here 1.
        assertEquals(1, frame[13]);

        flow.returnTo(clocks);
        // Back on the list, the saved clock shows as the only row.
        assertEquals(1, flow.rows(clocks));
    }

    @Test
    public void aPmAlarmOpensAsPmInTwelveHourTimeAndKeepsItsHourWhenSaved() {
        flow.pairNordicWatch(0);
        ClockBean stored = new ClockBean();
        // Stored as 15:30, so the list shows it as "03:30", the text tapped below.
        stored.getClocks().add(clock(15, 30));
        flow.app().getBleSpUtils().saveWatchClock(stored);
        Activity main = flow.main();
        flow.tap(main, main.getString(R.string.notify_alarm));
        Activity clocks = flow.next(main);
        flow.tap(clocks, "03:30");
        Activity edit = flow.next(clocks);

        // The hour picker shows 3 and the third picker 1, and only the minutes change before
        // saving.
        assertEquals(3, ((NumberPicker) edit.findViewById(R.id.number_picker_time_first)).getValue());
        assertEquals(1, ((NumberPicker) edit.findViewById(R.id.number_picker_time_third)).getValue());
        ((NumberPicker) edit.findViewById(R.id.number_picker_time_second)).setValue(45);
        flow.tap(edit, edit.getString(R.string.save));

        ClockBean.clock saved = flow.app().getBleSpUtils().getWatchClock().getClocks().get(0);
        // The hour comes back as 15, so the editor maps 3 with the third picker at 1 back to
        // 24-hour time.
        assertEquals(15, saved.getHours());
        assertEquals(45, saved.getMinutes());
    }

    @Test
    public void twelvePmIsSavedAsNoon() {
        flow.pairNordicWatch(0);
        Activity main = flow.main();
        flow.tap(main, main.getString(R.string.notify_alarm));
        Activity clocks = flow.next(main);
        clocks.findViewById(R.id.cover_image).performClick();
        Activity edit = flow.next(clocks);
        ((NumberPicker) edit.findViewById(R.id.number_picker_time_first)).setValue(12);
        ((NumberPicker) edit.findViewById(R.id.number_picker_time_third)).setValue(1);
        flow.tap(edit, edit.getString(R.string.save));

        // Hour 12 with the third picker at 1 is stored as 12, not 0 or 24.
        assertEquals(12, flow.app().getBleSpUtils().getWatchClock().getClocks().get(0).getHours());
    }

    @Test
    public void aDeleteTheWatchDoesNotTakeKeepsTheStoredClocksAndANewClockGoesAfterThem() {
        flow.pairNordicWatch(0);
        ClockBean stored = new ClockBean();
        stored.getClocks().add(clock(7, 0));
        stored.getClocks().add(clock(8, 0));
        flow.app().getBleSpUtils().saveWatchClock(stored);
        Activity main = flow.main();
        flow.tap(main, main.getString(R.string.notify_alarm));
        Activity clocks = flow.next(main);
        // the watch is lost, so the delete cannot be sent
        BleStatus lost = new BleStatus();
        lost.setState(0);
        // A state-0 event is posted, so the list screen treats the watch as lost.
        EventUtils.post(new ChangesDeviceEvent(flow.app().getChangesDeviceEvent().getBleBase(), lost));
        flow.idle();

        RecyclerView list = flow.first(clocks.getWindow().getDecorView(), RecyclerView.class);
        // Tapping the first row's firstRow view tries the delete. With the watch lost, both stored
        // rows remain.
        list.getChildAt(0).findViewById(R.id.firstRow).performClick();
        flow.idle();
        assertEquals(2, flow.rows(clocks));

        clocks.findViewById(R.id.cover_image).performClick();
        Activity edit = flow.next(clocks);
        // The new clock's position is 2, right after the two kept clocks at 0 and 1.
        assertEquals(2, edit.getIntent().getIntExtra("POSITION_KEY", -1));
    }

    /**
     * Builds a stored clock with week mask 31 and the switch on.
     */
    private static ClockBean.clock clock(int hours, int minutes) {
        ClockBean.clock clock = new ClockBean.clock();
        clock.setHours(hours);
        clock.setMinutes(minutes);
        clock.setWeeks(31);
        clock.setClockCheck(true);
        return clock;
    }
}
