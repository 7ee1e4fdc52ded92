/*
 * Checks finding in both directions through MtkRun. Two taps on the device tab's find row must
 * send SET,40,1, then SET,40,0. The watch's SEND,13,1 must show a dialog with the hint_floating
 * text, and SEND,13,0 must close it.
 */
package com.rd.tengfei.jobs.mtk;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FindTest {

    private MtkRun run;

    @After
    public void close() {
        run.close();
    }

    @Test
    public void theDeviceTabFindsTheWatchAndTheWatchFindsThePhone() throws Exception {
        run = new MtkRun();
        Activity main = run.pairedMain();
        run.deviceTab(main);
        // Cleared after setup, so exactly the two find commands are left in received.
        run.received.clear();

        // find watch: a tap starts its alert, the next stops it
        run.flow.tap(main, main.getString(R.string.find_device));
        run.flow.tap(main, main.getString(R.string.find_device));
        assertEquals(Arrays.asList("SET,40,1", "SET,40,0"), run.received);

        // find phone: the watch looks for the phone until it stops
        run.watchSends("SEND,13,1");
        // The assertions take the latest dialog Robolectric recorded to be the one SEND,13,1
        // opened.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(main.getString(R.string.hint_floating), ((TextView) alert.findViewById(R.id.valueText)).getText().toString());
        run.watchSends("SEND,13,0");
        assertFalse(alert.isShowing());
    }
}
