package com.rd.tengfei.jobs.nordic;

import static com.rd.tengfei.jobs.nordic.NordicRun.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rd.rdutils.view.pickerview.LoopView;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.ScreenFlow;
import com.rd.tengfei.ui.history.breathe.BreatheActivity;
import com.rd.tengfei.ui.setting.PersonalDataActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Settings the other screen tests do not send: the user profile, raise to wake, the breathing times,
 * and the temperature unit, which goes out when the watch reports its settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SettingsJobTest {

    private final NordicRun run = new NordicRun();
    private final ScreenFlow flow = run.flow;

    @After
    public void close() {
        run.close();
    }

    @Test
    public void editedProfileGoesOutAndShowsAgain() {
        Activity main = run.main();
        run.pair(0);
        // The profile header reads not_set while no name is saved.
        main.findViewById(R.id.thirdTab).performClick();
        flow.tap(main, main.getString(R.string.not_set));
        Activity profile = flow.next(main);
        assertEquals(PersonalDataActivity.class, profile.getClass());

        flow.tap(profile, profile.getString(R.string.my_height));
        // Index 75 sends 175 cm, so the height wheel starts at 100.
        turn(0, 75);
        confirm();
        // sex not set (-1), age 0, 175 cm, 60 kg, goal 5000
        assertArrayEquals(bytes(0xFF, 0, 175, 60, 0, 0, 0x13, 0x88), run.payload(0x02, 0x07));

        flow.tap(profile, profile.getString(R.string.my_name));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edit_text)).setText("Ann");
        // title_text confirms the name dialog.
        name.findViewById(R.id.title_text).performClick();
        // the 15th of this month twenty years ago: its year picked by tapping the year (1900 first)
        LocalDate birthday = LocalDate.now().minusYears(20).withDayOfMonth(15);
        flow.tap(profile, profile.getString(R.string.my_birthday));
        // Peeked before the calendar opens, so its result can be handed back against this request.
        Intent pick = shadowOf(profile).peekNextStartedActivityForResult().intent;
        Activity calendar = flow.next(profile);
        calendar.findViewById(R.id.textFirst).performClick();
        // The year wheel counts from 1900 at index 0.
        turn(0, birthday.getYear() - 1900);
        confirm();
        flow.pickDay(calendar, birthday);
        // Hands the calendar's result to the profile, as the system would on return.
        shadowOf(profile).receiveResult(pick, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        flow.returnTo(profile);
        assertTrue(flow.shows(profile, birthday.toString()));
        // the age on the day this runs
        int age = Period.between(birthday, LocalDate.now()).getYears();
        // Run before the 15th, the age is 19; from the 15th on, it is 20.
        assertArrayEquals(bytes(0xFF, age, 175, 60, 0, 0, 0x13, 0x88), run.payload(0x02, 0x07));

        // the profile header shows the name and opens the screen again
        profile.finish();
        flow.returnTo(main);
        // The header now shows the saved name instead of not_set.
        flow.tap(main, "Ann");
        Activity again = flow.next(main);
        assertTrue(flow.shows(again, "Ann"));
        assertTrue(flow.shows(again, birthday.toString()));
    }

    @Test
    public void raiseToWakeGoesOutOnThenOff() {
        Activity main = run.main();
        run.pair(0);
        run.syncNothing();
        main.findViewById(R.id.secondTab).performClick();
        run.idle();
        flow.tap(main, main.getString(R.string.raise_bright));
        // Each tap toggles the setting: [1] after the first tap, [0] after the second.
        assertArrayEquals(bytes(1), run.payload(0x02, 0x09));
        flow.tap(main, main.getString(R.string.raise_bright));
        assertArrayEquals(bytes(0), run.payload(0x02, 0x09));
    }

    @Test
    public void aBreathingTimeGoesOutWithTheOthers() {
        Activity main = run.main();
        // Bit 12 shows the breathing item on the device tab.
        run.pair(1 << 12);
        run.syncNothing();
        main.findViewById(R.id.secondTab).performClick();
        run.idle();
        flow.tap(main, main.getString(R.string.bn_breathe_title));
        Activity breathing = flow.next(main);
        assertEquals(BreatheActivity.class, breathing.getClass());

        breathing.findViewById(R.id.first_breathe_time_setting).performClick();
        turn(0, 10);
        // Indexes 10 and 30 give 10:30, so both wheels start at 0.
        turn(1, 30);
        confirm();
        // the switch (still off), then all five times, the first now 10:30
        byte[] sent = run.payload(0x02, 0x15);
        assertArrayEquals(bytes(0, 10, 30), Arrays.copyOf(sent, 3));
        // One switch byte and five times of two bytes each: 1 + 5 × 2 = 11.
        assertEquals(11, sent.length);
    }

    @Test
    public void fahrenheitGoesOutWhenTheWatchReportsItsSettings() {
        Activity main = run.main();
        main.findViewById(R.id.thirdTab).performClick();
        flow.tap(main, main.getString(R.string.general_settings));
        Activity settings = flow.next(main);
        flow.tap(settings, settings.getString(R.string.temperature_unit));
        // Index 1 is Fahrenheit. Nothing goes out yet, because no watch is paired.
        turn(0, 1);
        confirm();
        settings.finish();
        flow.returnTo(main);

        run.pair(0);
        // [02 05] goes out only in answer to this settings frame.
        run.sends(watchSettings());
        // distance metric (0), temperature Fahrenheit (1)
        assertArrayEquals(bytes(0, 1), run.payload(0x02, 0x05));
    }

    /** Turns this wheel (0 the first) of the dialog on screen to the item at this index. */
    private void turn(int wheel, int index) {
        List<LoopView> wheels = new ArrayList<>();
        // Depth-first through the dialog's views, so wheel 0 is the first one in layout order.
        wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        flow.turn(wheels.get(wheel), index);
    }

    private static void wheels(View view, List<LoopView> found) {
        if (view instanceof LoopView) found.add((LoopView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** Confirms the dialog on screen (its title bar). */
    private void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.header).performClick();
        // Lets the frame the confirm sends reach the watch before its payload is read.
        run.idle();
    }

    /** The watch's settings as it reports them: no clocks, then its other settings. */
    private static byte[] watchSettings() {
        // 68 bytes, zero everywhere except the header and the user block.
        byte[] settings = new byte[68];
        settings[0] = 0x02;
        settings[1] = 0x02;
        // the user: male, 30, 175 cm, 70 kg, goal 10000
        System.arraycopy(bytes(1, 30, 175, 70, 0, 0, 0x27, 0x10), 0, settings, 2 + 25 + 8, 8);
        return settings;
    }
}
