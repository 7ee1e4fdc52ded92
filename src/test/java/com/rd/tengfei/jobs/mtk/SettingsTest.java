/*
 * Checks four settings the app sends a paired MTK watch, each expected as exactly one pedometer
 * text: the distance unit at connect, the step goal from the personal data screen, the auto heart
 * rate window and a scanned QR code. received is cleared before each step, so each assert sees
 * only what that step sent. The profile starts from the watch's info, so its height 175 and weight
 * 70 show on screen and return in the goal text.
 */
package com.rd.tengfei.jobs.mtk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.rd.rdbluetooth.bean.UserBean;
import com.rd.rdbluetooth.utils.DistanceUnit;
import com.rd.rdutils.view.pickerview.LoopView;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.ui.main.fragment.ProfileFragment;
import com.rd.tengfei.ui.qrcode.QrCodeActivity;
import com.rd.tengfei.ui.setting.AutoHeartActivity;
import com.rd.tengfei.ui.setting.PersonalDataActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/**
 * What the app sends an MTK watch as settings: the phone's units at connect, the user profile
 * (the watch's own first fills it), and from their screens auto heart rate and a QR code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SettingsTest {

    private MtkRun run;

    @After
    public void close() {
        run.close();
    }

    @Test
    public void settingsReachTheWatch() throws Exception {
        run = new MtkRun();
        // Saved before pairing, so the unit text sent at connect reflects imperial.
        run.flow.app().getBleSpUtils().saveUnitMeasure(DistanceUnit.Imperial);
        Activity main = run.pairedMain();
        // The unit setting is expected among the texts sent during the connect.
        assertTrue(run.received.contains("SET,102,1|0"));

        main.findViewById(R.id.thirdTab).performClick();
        run.fragment(main, ProfileFragment.class).getView().findViewById(R.id.contentLayout).performClick();
        Activity profile = run.flow.next(main);
        assertEquals(PersonalDataActivity.class, profile.getClass());
        // A height of 175 cm on screen shows the watch's info filled the profile.
        assertTrue(run.flow.shows(profile, "175" + profile.getString(R.string.cm)));
        run.received.clear();
        profile.findViewById(R.id.menu_six).performClick();
        Dialog goal = ShadowDialog.getLatestDialog();
        // Turns the goal wheel by two positions; the expected text below reads the goal back from
        // storage rather than fixing a number.
        run.flow.turn(run.flow.first(goal.getWindow().getDecorView(), LoopView.class), 2);
        goal.findViewById(R.id.header).performClick();
        run.idle(1);
        UserBean user = run.flow.app().getBleSpUtils().getUser();
        // Expected is the stored goal followed by the 1, 175 and 70 that follow the goal in
        // MtkRun.INFO, carried over unchanged.
        assertEquals(Collections.singletonList("SET,1," + user.getStep_goal() + "|1|175|70"), run.received);

        run.received.clear();
        Activity heart = run.flow.open(new Intent(main, AutoHeartActivity.class));
        heart.findViewById(R.id.menu_item).performClick();
        pick(heart, R.id.picker_one, "07:30");
        pick(heart, R.id.picker_two, "21:00");
        pick(heart, R.id.picker_three, "30");
        // The saved window comes out as 7|30|21|0|30: start hour and minute, end hour and minute,
        // then the picked 30.
        heart.findViewById(R.id.subtitle_text).performClick();
        run.idle(1);
        assertEquals(Collections.singletonList("SET,6,1|7|30|21|0|30"), run.received);

        run.received.clear();
        Activity qr = run.flow.open(new Intent(main, QrCodeActivity.class).putExtra("QR_TYPE_KEY", "0"));
        ((RecyclerView) qr.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.menuContent).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cameraButton).performClick();
        ShadowActivity shadow = shadowOf(qr);
        // The camera button starts a scanner for a result; the test answers that request directly
        // with the scanned text instead of running a scanner.
        Intent scan = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scanTextKey", "wxp://f2f0abc"));
        run.idle(1);
        // The scanned text goes to the watch unchanged, after a label the app chose for it.
        assertEquals(Collections.singletonList("SET,7,0,WeChat,wxp://f2f0abc"), run.received);
    }

    private static void pick(Activity screen, int pickerId, String value) {
        NumberPicker picker = screen.findViewById(pickerId);
        // The value set is the text's index among the displayed values, which matches the picker
        // only while its minimum value is 0.
        picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf(value));
    }
}
