/*
 * Launches the start screen twice in one test. The first time, PrivacyPolicyDialog must be
 * showing, and agreeing finishes the screen into MainActivity. The second time, no dialog appears
 * and the screen goes straight on to MainActivity.
 */
package com.rd.tengfei.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.ScreenFlow;
import com.rd.tengfei.dialog.PrivacyPolicyDialog;
import com.rd.tengfei.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartConsentTest {

    private final ScreenFlow flow = new ScreenFlow();

    @After
    public void close() {
        flow.close();
    }

    @Test
    public void consentIsAskedOnceThenTheAppOpensStraightOnItsMainScreen() {
        Activity start = flow.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyPolicyDialog && dialog.isShowing());

        dialog.findViewById(R.id.agreeButton).performClick();
        flow.idle();
        assertTrue(start.isFinishing());
        assertEquals(MainActivity.class, flow.next(start).getClass());

        // Without this reset the first dialog would still be the latest one, and the null check
        // below could not pass.
        ShadowDialog.reset();
        // This is the same test, so whatever agreeing stored is still in place.
        Activity again = flow.launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class, flow.next(again).getClass());
    }
}
