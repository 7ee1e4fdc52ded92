/*
 * Checks that ClockWeekDialog, shown with a week bitmask, adds a tapped day to that mask and
 * reports the result on confirm. The listener stores the reported mask in an AtomicInteger that
 * starts at -1, so a missing callback leaves -1 and fails the check.
 */
package com.rd.tengfei.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ClockWeekDialogTest {

    @Test
    public void confirmReportsTheShownDaysPlusTheTappedOne() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ClockWeekDialog dialog = new ClockWeekDialog(activity);
        AtomicInteger picked = new AtomicInteger(-1);
        dialog.setOnWeekSelectListener(picked::set);

        // bits 0 and 6 ticked
        dialog.showWithWeekMask(65);
        // the row of bit 4, then confirm
        dialog.findViewById(2131296759).performClick();
        dialog.findViewById(2131297268).performClick();

        // 65 is bits 0 and 6; OR with 16, bit 4, expects 81, and the dialog must be closed after
        // confirming.
        assertEquals(65 | 16, picked.get());
        assertFalse(dialog.isShowing());
    }
}
