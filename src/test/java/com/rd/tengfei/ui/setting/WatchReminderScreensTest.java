package com.rd.tengfei.ui.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.NumberPicker;

import com.rd.rdbluetooth.bean.AutoHeartBean;
import com.rd.rdbluetooth.bean.DrinkingBean;
import com.rd.rdbluetooth.bean.NoDisturbingBean;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdnordic.standin.StandInNordicWatch;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.application.RDApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The watch reminder screens save their setting and send it to a connected Nordic watch (the
 * stand-in records the frame: type, command and payload after the 6-byte header).
 */
@RunWith(RobolectricTestRunner.class)
public class WatchReminderScreensTest {

    private StandInNordicWatch watch;
    /**
     * The app's stored settings, read back after saving to check the bean.
     */
    private BleSpUtils settings;

    @Before
    public void connectWatch() {
        RDApplication app = (RDApplication) RuntimeEnvironment.getApplication();
        settings = app.getBleSpUtils();
        watch = ConnectedNordicWatch.connect(app, "C0:11:22:33:44:66");
    }

    @Test
    public void autoHeartIsSavedAndSent() {
        Activity screen = Robolectric.setupActivity(AutoHeartActivity.class);
        screen.findViewById(R.id.menu_item).performClick();
        pick(screen, R.id.picker_one, "07:30");
        pick(screen, R.id.picker_two, "21:00");
        pick(screen, R.id.picker_three, "30");
        // Saving must come after every pick, because the frame is sent only when the screen
        // commits.
        save(screen);

        AutoHeartBean saved = settings.getAutoHeart();
        assertTrue(saved.isCheck());
        assertEquals(30, saved.getTime());
        // Type 2, command 14, then on (1), start 07:30, end 21:00 and a 30-minute interval.
        assertSent(2, 14, 1, 7, 30, 21, 0, 30);
    }

    @Test
    public void drinkReminderIsSavedAndSent() {
        Activity screen = Robolectric.setupActivity(DrinkingActivity.class);
        screen.findViewById(R.id.menuItem).performClick();
        pick(screen, R.id.npDay1, "08:30");
        pick(screen, R.id.npDay2, "20:00");
        pick(screen, R.id.npDay3, "60");
        save(screen);

        DrinkingBean saved = settings.getWatchDrinking();
        assertTrue(saved.isCheck());
        // Only the minutes part of the 08:30 start time is stored here.
        assertEquals(30, saved.getStartMinutes());
        // Type 2, command 13, on, start 08:30, end 20:00, then two zero bytes and the 60-minute
        // interval.
        assertSent(2, 13, 1, 8, 30, 20, 0, 0, 0, 60);
    }

    @Test
    public void drinkReminderOpensOnItsStoredIntervalAndKeepsIt() {
        Activity screen = Robolectric.setupActivity(DrinkingActivity.class);
        // No control is touched, so everything saved is what the screen opened with.
        save(screen);

        assertEquals(10, settings.getWatchDrinking().getTimeInterval());
        // The reminder is sent switched off (0) with an 08:00 to 20:00 window and the opening
        // interval of 10.
        assertSent(2, 13, 0, 8, 0, 20, 0, 0, 0, 10);
    }

    @Test
    public void doNotDisturbIsSavedAndSent() {
        Activity screen = Robolectric.setupActivity(NotDisturbActivity.class);
        screen.findViewById(R.id.pickerMenuItem).performClick();
        pick(screen, R.id.npHour, "22:00");
        pick(screen, R.id.npMinute, "07:00");
        save(screen);

        NoDisturbingBean saved = settings.getWatchNoDisturbing();
        assertTrue(saved.isCheck());
        assertEquals(22, saved.getStartHours());
        // Type 2, command 8, on, from 22:00 to 07:00. The end time comes from the picker with id
        // npMinute.
        assertSent(2, 8, 1, 22, 0, 7, 0);
    }

    private static void pick(Activity screen, int pickerId, String value) {
        NumberPicker picker = screen.findViewById(pickerId);
        // The value is the index of the text in the displayed values. This is only correct when
        // the picker's range starts at 0 and the text is one of the displayed strings.
        picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf(value));
    }

    private static void save(Activity screen) {
        // The subtitle text acts as the screen's save button.
        screen.findViewById(R.id.subtitle_text).performClick();
        // Work the save posted to the main looper runs here, before the screen's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // A finishing screen shows that the save path ran to its end.
        assertTrue(screen.isFinishing());
    }

    private void assertSent(int... typeCommandPayload) {
        List<byte[]> written = watch.getWritten();
        // Exactly one frame: one save must send once and nothing else.
        assertEquals(1, written.size());
        byte[] frame = written.get(0);
        byte[] expected = new byte[typeCommandPayload.length];
        for (int i = 0; i < expected.length; i++) {
            // The cast keeps the low eight bits, and every expected value used here (0 to 60) fits
            // unchanged.
            expected[i] = (byte) typeCommandPayload[i];
        }
        // The 6-byte header is skipped, so only type, command and payload are compared.
        assertArrayEquals(expected, Arrays.copyOfRange(frame, 6, frame.length));
    }
}
