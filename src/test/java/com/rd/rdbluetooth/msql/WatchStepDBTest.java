/*
 * Exercises WatchStepDB. A daily total is found by the date of its reading and updated or added,
 * giving one row per day, while slot readings are matched by exact time. checkDeviceReset drops
 * today's slots once their sum exceeds today's total, and reads go through the day query, a
 * multi-day summary and hourly sums.
 */
package com.rd.rdbluetooth.msql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.rd.rdbluetooth.bean.history.StepPartDayBean;
import com.rd.rdbluetooth.bean.litepal.StepBean;
import com.rd.rdbluetooth.bean.litepal.StepPartBean;
import com.rd.rdutils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Steps as NordicEventHandler stores them (Step: one daily row looked up by the reading's date;
 * StepPart: one row per slot time after the reset check) and as the step screens read them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WatchStepDBTest {

    private static final String MAC = "C1:22:33:44:55:66";

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    /** NordicEventHandler, case Step. */
    private static void syncDayStep(String address, long time, int steps) {
        // Looked up by the reading's date string, not its time, so all readings of one day land in
        // one row.
        StepBean bean = WatchStepDB.getDayStepFirst(address, DateUtils.formatDate(time));
        if (bean == null) {
            bean = new StepBean();
        }
        bean.setAddress(address);
        bean.setWatchDate(time);
        bean.setWatchStep(steps);
        bean.setWatchDistance(steps * 0.7f);
        bean.setWatchCalorie(steps * 0.04f);
        bean.saveToDate();
    }

    /** NordicEventHandler, case StepPart, one record. */
    private static void syncStepPart(String address, long time, int steps) {
        // Slots are matched by exact time, so a resent slot overwrites its row.
        StepPartBean bean = WatchStepDB.getStepPartFirst(address, time);
        if (bean == null) {
            bean = new StepPartBean();
        }
        bean.setAddress(address);
        bean.setWatchDate(time);
        bean.setWatchStep(steps);
        bean.setWatchDistance(steps);
        bean.setWatchCalorie(1);
        bean.saveToDate();
    }

    private static long at(String dateTime) {
        return DateUtils.parseDateTimeToMillis(dateTime);
    }

    @Test
    public void dailyStepsKeepOneRowPerDayAndReadBackAsDayAndWeek() {
        syncDayStep(MAC, at("2024-06-12 09:00:00"), 3000);
        syncDayStep(MAC, at("2024-06-12 20:00:00"), 8000);
        // 23:59:59 stays on its own day, so this is a separate row from the previous day's.
        syncDayStep(MAC, at("2024-06-13 23:59:59"), 500);
        syncDayStep("AA:BB:CC:DD:EE:FF", at("2024-06-12 12:00:00"), 9999);

        StepBean day = WatchStepDB.getDayStepFirst(MAC, "2024-06-12");
        assertEquals(8000, day.getWatchStep());
        // The row's time moves to the latest reading of the day.
        assertEquals(at("2024-06-12 20:00:00"), day.getWatchDate());
        assertNull(WatchStepDB.getDayStepFirst(MAC, "2024-06-14"));

        // Week chart: one entry per day, newest day first; the total counts every stored row.
        StepPartDayBean week = WatchStepDB.getDayStepPartOfSlotAll(MAC, "2024-06-06", "2024-06-13");
        assertEquals(2, week.getList().size());
        // Newest day first: 500, then 8000; the total is 500 + 8000 = 8500 and the maximum 8000.
        assertEquals(500, week.getList().get(0).getWatchStep());
        assertEquals(8000, week.getList().get(1).getWatchStep());
        assertEquals(8500, week.getTotalStep());
        assertEquals(8000, week.getMaxStep());
    }

    @Test
    public void stepSlotsResentReplaceTheirRowAndSumPerHour() {
        syncStepPart(MAC, at("2024-06-12 08:00:00"), 100);
        syncStepPart(MAC, at("2024-06-12 08:30:00"), 200);
        syncStepPart(MAC, at("2024-06-12 09:00:00"), 50);
        // Same time as the 08:30 slot above, so 250 replaces 200.
        syncStepPart(MAC, at("2024-06-12 08:30:00"), 250);

        StepPartDayBean hours = WatchStepDB.getHourStepPartOfDay(MAC, "2024-06-12");
        assertEquals(2, hours.getList().size());
        // Hours come newest first: 09:00 has 50 and 08:00 has 100 + 250 = 350, for a day total of
        // 400.
        assertEquals(50, hours.getList().get(0).getWatchStep());
        assertEquals(350, hours.getList().get(1).getWatchStep());
        assertEquals(400, hours.getTotalStep());
        assertEquals(350, hours.getMaxStep());
    }

    @Test
    public void todaysSlotsAboveTheDailyTotalAreDroppedAsAReset() {
        // The reset check works on today, so the times are built from today's midnight.
        String today = DateUtils.getTodayDate();
        long start = DateUtils.parseDateToMillis(today);
        syncDayStep(MAC, start, 300);
        syncStepPart(MAC, start + 60_000, 200);
        syncStepPart(MAC, start + 120_000, 100);

        // The slots' 200 + 100 = 300 does not exceed the daily 300, so both stay.
        WatchStepDB.checkDeviceReset(MAC);
        assertEquals(300, WatchStepDB.getHourStepPartOfDay(MAC, today).getTotalStep());

        // The daily total falls to 120, below the slots' 300, so the check treats this as a reset
        // and deletes them.
        syncDayStep(MAC, start, 120);
        WatchStepDB.checkDeviceReset(MAC);
        assertEquals(0, WatchStepDB.getHourStepPartOfDay(MAC, today).getList().size());
    }
}
