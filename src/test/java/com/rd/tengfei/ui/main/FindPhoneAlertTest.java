/*
 * Posts the watch's find-phone events to the open main screen and checks the dialog that answers
 * them. Without overlay permission, 9001 brings up a dialog asking for that permission. With it
 * granted through ShadowSettings, 9001 shows the find-phone message and starts the vibrator. In
 * both cases 9000 must close the dialog, and with the permission it must also stop the vibration.
 */
package com.rd.tengfei.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Vibrator;
import android.widget.TextView;

import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.ScreenFlow;
import com.rd.tengfei.dialog.MessageDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/**
 * The watch looks for the phone (OtherEvent 9001) and stops (9000).
 */
@RunWith(RobolectricTestRunner.class)
public class FindPhoneAlertTest {

    private final ScreenFlow flow = new ScreenFlow();

    @After
    public void close() {
        flow.close();
    }

    /**
     * The latest dialog must be a showing MessageDialog whose text is this string; it is returned
     * so later checks can see it close.
     */
    private Dialog alert(int message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MessageDialog && dialog.isShowing());
        assertEquals(flow.app().getString(message), ((TextView) dialog.findViewById(R.id.valueText)).getText().toString());
        return dialog;
    }

    @Test
    public void withoutOverlayPermissionTheMainScreenShowsTheAlertUntilTheWatchStops() {
        // The main screen is started before the event is posted.
        flow.main();
        EventUtils.post(new OtherEvent(9001));
        flow.idle();
        Dialog dialog = alert(R.string.hint_floating);

        EventUtils.post(new OtherEvent(9000));
        flow.idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withOverlayPermissionThePhoneRingsAndPromptsOverOtherAppsUntilTheWatchStops() {
        // The overlay grant is set before the main screen starts.
        ShadowSettings.setCanDrawOverlays(true);
        flow.main();
        Vibrator vibrator = (Vibrator) flow.app().getSystemService(Context.VIBRATOR_SERVICE);
        EventUtils.post(new OtherEvent(9001));
        flow.idle();
        Dialog dialog = alert(R.string.find_phone_message);
        // The vibrator is read from the application, the same service the main screen's context
        // would give.
        assertTrue(shadowOf(vibrator).isVibrating());

        EventUtils.post(new OtherEvent(9000));
        flow.idle();
        assertFalse(dialog.isShowing());
        assertFalse(shadowOf(vibrator).isVibrating());
    }
}
