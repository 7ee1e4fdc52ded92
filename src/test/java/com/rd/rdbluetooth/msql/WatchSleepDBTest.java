/*
 * Exercises WatchSleepDB the way the sleep sync stores data. A SleepPart reply is parsed, its
 * whole day is deleted, and a row is added for each segment time not yet stored, while a daily
 * total is looked up by its date and updated or added. The tests read the night back as deep and
 * light minutes, a span list and an end time.
 */
package com.rd.rdbluetooth.msql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.rd.rdbluetooth.bean.history.SleepDayBean;
import com.rd.rdbluetooth.bean.litepal.SleepBean;
import com.rd.rdbluetooth.bean.litepal.SleepTotalBean;
import com.rd.rdmtk.protocol.SleepPartPacket;
import com.rd.rdutils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Sleep as MtkEventHandler stores it (SleepPart: the reply's day is cleared, then one row per
 * segment time; Sleep: one total per day) and as the sleep screens read it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WatchSleepDBTest {

    private static final String MAC = "C1:22:33:44:55:66";

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    /** MtkEventHandler, case SleepPart; entries are "date|mode|HH:mm". */
    private static void syncSleepPart(String address, String... entries) {
        // The entries are parsed into one date and a list of items, each with a mode value and a
        // timestamp.
        SleepPartPacket packet = new SleepPartPacket(Arrays.asList(entries));
        // Clearing the reply's day first lets a resent night replace the old one; without it,
        // segment rows from the earlier sync would remain and be counted.
        WatchSleepDB.deleteDateOfDay(address, packet.getDate());
        for (SleepPartPacket.SleepPartItem item : packet.getItems()) {
            // Skips a time already stored, so a repeated item within one reply adds a single row.
            if (WatchSleepDB.getFirstSleepOfTime(address, item.getTimestamp()) == null) {
                SleepBean bean = new SleepBean();
                bean.setAddress(address);
                bean.setWatchSleepMode(item.getValue());
                bean.setWatchDate(item.getTimestamp());
                bean.saveToDate();
            }
        }
    }

    /** MtkEventHandler, case Sleep, one item. */
    private static void syncSleepTotal(String address, long date, int deep, int light) {
        // Looked up by the day's start in milliseconds, so a second call for the same day updates
        // that row.
        SleepTotalBean total = WatchSleepDB.getTotalSleep(address, date);
        if (total == null) {
            total = new SleepTotalBean();
        }
        total.setAddress(address);
        total.setWatchDate(date);
        total.setDeepSleep(deep);
        total.setLightSleep(light);
        total.saveToDate();
    }

    @Test
    public void aNightReadsBackInTimeOrderAndAResentNightReplacesIt() {
        // A mode marks the span ending at its time: light to 23:30, deep to 02:00, light to 06:00.
        syncSleepPart(MAC, "2024-06-12|0|22:00", "2024-06-12|1|23:30", "2024-06-12|2|02:00",
                "2024-06-12|1|06:00", "2024-06-12|0|06:30");

        SleepDayBean night = WatchSleepDB.getSleepOfDay(MAC, "2024-06-12");
        // Deep runs from 23:30 to 02:00, which is 150 minutes; light is 90 (22:00 to 23:30) plus
        // 240 (02:00 to 06:00), which is 330.
        assertEquals(150, night.getTimeDeepSleep());
        assertEquals(330, night.getTimeLightSleep());
        // Three entries for the light, deep and light spans; the span marked 0 that ends at 06:30
        // is not among them.
        assertEquals(3, night.getList().size());
        // Times after midnight fall on the next calendar day, so the end is 06:30 of the following
        // date.
        assertEquals(DateUtils.parseMinuteToMillis("2024-06-13 06:30"), night.getTimeEndSleep());

        // The same night resent with deep from 22:00 to 23:00 (60) and light from 23:00 to 05:00
        // (360); none of the first sync's rows are left to count.
        syncSleepPart(MAC, "2024-06-12|0|22:00", "2024-06-12|2|23:00", "2024-06-12|1|05:00",
                "2024-06-12|0|05:30");

        night = WatchSleepDB.getSleepOfDay(MAC, "2024-06-12");
        assertEquals(60, night.getTimeDeepSleep());
        assertEquals(360, night.getTimeLightSleep());
        assertEquals(DateUtils.parseMinuteToMillis("2024-06-13 05:30"), night.getTimeEndSleep());
    }

    @Test
    public void aDaysTotalIsUpsertedAndReadByItsDate() {
        long date = DateUtils.parseDateToMillis("2024-06-12");
        syncSleepTotal(MAC, date, 100, 200);
        syncSleepTotal(MAC, date, 120, 260);

        SleepTotalBean total = WatchSleepDB.getTotalSleep(MAC, "2024-06-12");
        assertEquals(120, total.getDeepSleep());
        assertEquals(260, total.getLightSleep());
        // One row for the address shows that the second save updated the first.
        assertEquals(1, LitePal.where("address = ?", MAC).find(SleepTotalBean.class).size());
        assertNull(WatchSleepDB.getTotalSleep(MAC, "2024-06-13"));
    }
}
