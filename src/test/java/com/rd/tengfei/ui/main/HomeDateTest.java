/*
 * Picks a day from last month on the calendar the home date opens and hands the calendar's result
 * back to the main screen by hand. The home must then show that day. When the calendar is opened
 * again, its year and month fields must match the picked day.
 */
package com.rd.tengfei.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.ScreenFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

/**
 * The home screen's date opens the calendar on the day it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeDateTest {

    private final ScreenFlow flow = new ScreenFlow();

    @After
    public void close() {
        flow.close();
    }

    @Test
    public void theCalendarStartsOnTheDayTheHomeShows() {
        Activity main = flow.main();
        // the 15th of last month, picked a page back on the calendar
        LocalDate day = LocalDate.now().minusMonths(1).withDayOfMonth(15);
        main.findViewById(R.id.detailText).performClick();
        // peek leaves the started intent queued, unlike get; the intent is kept to deliver the
        // result later.
        Intent pick = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity calendar = flow.next(main);
        ViewPager months = flow.first(calendar.findViewById(R.id.calendarView), ViewPager.class);
        // The month pager goes back one page without smooth scrolling, and idling lets it lay out
        // before a day is picked.
        months.setCurrentItem(months.getCurrentItem() - 1, false);
        flow.idle();
        flow.pickDay(calendar, day);
        // Robolectric does not return a finished activity's result on its own, so the calendar's
        // code and intent are handed to the main screen here.
        shadowOf(main).receiveResult(pick, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        flow.returnTo(main);
        assertTrue(flow.shows(main, day.toString()));

        main.findViewById(R.id.detailText).performClick();
        Activity again = flow.next(main);
        // Run in January, last month is December, so the fields read last year and 12.
        assertEquals(String.valueOf(day.getYear()), ((TextView) again.findViewById(R.id.textFirst)).getText().toString());
        assertEquals(String.valueOf(day.getMonthValue()), ((TextView) again.findViewById(R.id.textSecond)).getText().toString());
    }
}
