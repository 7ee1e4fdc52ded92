/*
 * Checks that SinglePickerDialog, opened at a position, reports the list item at that position
 * when the header is clicked, and then closes.
 */
package com.rd.tengfei.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.appcompat.app.AppCompatActivity;

import com.rd.runlucky.bdnotification.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SinglePickerDialogTest {

    @Test
    public void confirmReportsTheItemAtTheShownPosition() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Stays null if the dialog never calls back, which fails the equality check.
        AtomicReference<String> picked = new AtomicReference<>();
        SinglePickerDialog dialog = new SinglePickerDialog(activity,
                new ArrayList<>(Arrays.asList("5", "10", "15")), "Screen on", "s", picked::set);

        // Positions are zero-based, so position 2 of "5", "10", "15" is "15".
        dialog.showAt(2);
        dialog.findViewById(R.id.header).performClick();

        assertEquals("15", picked.get());
        assertFalse(dialog.isShowing());
    }
}
