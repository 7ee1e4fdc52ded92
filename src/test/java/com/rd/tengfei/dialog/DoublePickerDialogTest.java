/*
 * Checks that DoublePickerDialog, opened on a pair of values from its two lists, passes exactly
 * that pair to its callback when the header is clicked, and then closes. The callback writes into
 * a two-slot array, so a missing call leaves nulls and fails the comparison.
 */
package com.rd.tengfei.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import androidx.appcompat.app.AppCompatActivity;

import com.rd.runlucky.bdnotification.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DoublePickerDialogTest {

    @Test
    public void confirmReportsBothShownValues() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String[] picked = new String[2];
        DoublePickerDialog dialog = new DoublePickerDialog(activity, "Time", "h", "min",
                Arrays.asList("6", "7", "8"), Arrays.asList("00", "30"),
                (first, second) -> {
                    picked[0] = first;
                    picked[1] = second;
                });

        // Selects the second entry of each list; the callback must receive these strings, not
        // their positions.
        dialog.showFor("7", "30");
        // the title bar's confirm target
        dialog.findViewById(R.id.header).performClick();

        assertArrayEquals(new String[]{"7", "30"}, picked);
        assertFalse(dialog.isShowing());
    }
}
