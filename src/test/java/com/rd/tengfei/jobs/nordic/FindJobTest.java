/*
 * Both directions of the find feature on a watch paired with feature mask 0. The first test taps
 * the device tab item and reads the frame the watch received. The second test delivers the watch's
 * request, answers the dialog that shows, and checks both the dialog and the reply frame.
 */
package com.rd.tengfei.jobs.nordic;

import static com.rd.tengfei.jobs.nordic.NordicRun.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.rd.runlucky.bdnotification.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Find watch from the device tab, and find phone from the watch.
 */
@RunWith(RobolectricTestRunner.class)
public class FindJobTest {

    private final NordicRun run = new NordicRun();

    @After
    public void close() {
        run.close();
    }

    @Test
    public void findWatchOnTheDeviceTabReachesTheWatch() {
        Activity main = run.main();
        run.pair(0);
        main.findViewById(R.id.secondTab).performClick();
        run.idle();

        run.flow.tap(main, main.getString(R.string.find_device));
        // Exactly [04 01]: the request has no payload.
        assertArrayEquals(bytes(0x04, 0x01), run.received(0x04, 0x01));
    }

    @Test
    public void theWatchLooksForThePhoneUntilTheUserAnswers() {
        Activity main = run.main();
        run.pair(0);

        // Group 04, command 02, payload 01.
        run.sends(bytes(0x04, 0x02, 0x01));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(main.getString(R.string.hint_floating), ((TextView) alert.findViewById(R.id.valueText)).getText().toString());

        // Clicking the dialog's title_text view is the user's answer; the idle lets the app close
        // the dialog and send the reply.
        alert.findViewById(R.id.title_text).performClick();
        run.idle();
        assertFalse(alert.isShowing());
        // the watch is told the phone was found
        assertArrayEquals(bytes(0x04, 0x03), run.received(0x04, 0x03));
    }
}
