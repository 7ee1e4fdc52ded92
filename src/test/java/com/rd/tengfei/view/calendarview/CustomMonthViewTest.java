package com.rd.tengfei.view.calendarview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.ui.ecg.EcgHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

/**
 * The ECG history screen's month calendar draws through CustomMonthView: today, selected when the
 * screen opens, gets a round mark in its cell rather than the plain grid's filled cell.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomMonthViewTest {

    @Test
    public void theSelectedDayIsMarkedWithACircleInsideItsCell() {
        EcgHistoryActivity screen = Robolectric.buildActivity(EcgHistoryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // This depends on the calendar's layout. Child 1 of calendarView, and its first child,
        // must be the current month's page.
        View page = ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.calendarView)).getChildAt(1)).getChildAt(0);
        assertTrue(page instanceof CustomMonthView);
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));

        // today's cell on a page of six weeks starting on Sunday
        Calendar today = Calendar.getInstance();
        Calendar first = (Calendar) today.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Columns start on Sunday. For example, a month starting on Wednesday (4), on the 10th,
        // gives 4 - 1 + 10 - 1 = 12: row 1, column 5.
        int index = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + today.get(Calendar.DAY_OF_MONTH) - 1;
        int u = page.getWidth() / 7;
        int t = page.getHeight() / 6;
        int left = index % 7 * u;
        int top = index / 7 * t;
        // Half the smaller cell side, so the circle fits inside the cell.
        int radius = Math.min(u, t) / 2;
        // The top-left pixel of today's cell is taken as the background colour.
        int background = bitmap.getPixel(left + 1, top + 1);

        // inside the circle, below the day's number, the mark is painted; the cell's corner is not
        assertNotEquals(background, bitmap.getPixel(left + u / 2, top + t / 2 + radius * 4 / 5));
        // A neighbour in the same row: the right-hand cell when today is in column 0, otherwise
        // the left. Equal corners show that today's cell is not filled.
        int neighbour = index % 7 == 0 ? left + u : left - u;
        assertEquals(bitmap.getPixel(neighbour + 1, top + 1), background);
    }
}
