package com.rd.rdutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateUtilsTest {

    /**
     * Saved so tearDown can restore them, leaving the other tests in the same JVM with their own
     * zone and locale.
     */
    private TimeZone savedZone;
    private Locale savedLocale;

    @Before
    public void setUp() {
        // A zone with daylight saving, so spans across its changes are checked too.
        savedZone = TimeZone.getDefault();
        savedLocale = Locale.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        // Fixed, so results do not depend on the machine's locale.
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
        Locale.setDefault(savedLocale);
    }

    @Test
    public void shiftsTheShownDayByOne() {
        // DateSelectView's previous/next day and the sleep screens' previous-day key.
        assertEquals("2024-02-29", DateUtils.formatShiftedDate("2024-03-01", 0, -1));
        assertEquals("2025-01-01", DateUtils.formatShiftedDate("2024-12-31", 0, 1));
        assertEquals("2024-04-01", DateUtils.formatShiftedDate("2024-03-31", 0, 1));
        // An empty date gives today's date, not the day before.
        assertEquals(DateUtils.getTodayDate(), DateUtils.formatShiftedDate("", 0, -1));
    }

    @Test
    public void countsTheDaysOfTheMonthHalfYearAndYearCharts() {
        String ymd = "2024-04-15";
        String monthBack = DateUtils.formatShiftedDate(ymd, -1, 0);
        assertEquals("2024-03-15", monthBack);
        // Spans over the spring clock change still count whole days.
        assertEquals(31, DateUtils.daysBetween(ymd, monthBack));
        // From 2023-10-15 to 2024-04-15 is 31+30+31+31+29+31 = 183 days, across both the autumn
        // and the spring clock changes.
        assertEquals(183, DateUtils.daysBetween(ymd, DateUtils.formatShiftedDate(ymd, -6, 0)));
        // This span holds 2024-02-29, so it counts 366 days.
        assertEquals(366, DateUtils.daysBetween(ymd, DateUtils.formatShiftedDate(ymd, -12, 0)));
        // A month back from a 31st ends on the shorter month's last day.
        assertEquals("2024-02-29", DateUtils.formatShiftedDate("2024-03-31", -1, 0));
    }

    @Test
    public void labelsTheSevenDaysOfTheWeekChart() {
        // As the week charts: from six days back up to the shown day, oldest first.
        String ymd = "2024-06-09";
        List<Integer> labels = new ArrayList<>();
        // 2024-06-09 is a Sunday, so offsets 6 down to 0 run from Monday to Sunday.
        for (int dayOffset = 6; dayOffset >= 0; dayOffset--) {
            labels.add(DateUtils.getWeekdayNameRes(DateUtils.formatShiftedDate(ymd, 0, -dayOffset)));
        }
        assertEquals(Arrays.asList(R.string.weak_monday, R.string.weak_tuesday, R.string.weak_wednesday,
                R.string.weak_thursday, R.string.weak_friday, R.string.weak_saturday, R.string.weak_sunday), labels);
        // Only the real current date is labelled "today".
        assertTrue(DateUtils.isToday(DateUtils.getTodayDate()));
        assertFalse(DateUtils.isToday(ymd));
    }

    @Test
    public void labelsTheMonthAndYearColumns() {
        // Month chart: one "MM.dd" column per day back.
        assertEquals("02.29", DateUtils.formatShiftedMonthDay("2024-03-01", 0, -1));
        // Half-year and year charts: one "yyyy.MM" column per month back, over its days.
        assertEquals("2023.12", DateUtils.formatShiftedYearMonth("2024-01-15", -1, 0));
        assertEquals("2024.02", DateUtils.formatYearMonthDots(DateUtils.parseDateToMillis("2024-02-29")));
        // Months are 1-based: 2 is February and 12 is December.
        assertEquals(29, DateUtils.getDaysInMonth(2024, 2));
        assertEquals(28, DateUtils.getDaysInMonth(2023, 2));
        assertEquals(31, DateUtils.getDaysInMonth(2024, 12));
    }
}
