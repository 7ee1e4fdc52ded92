/*
 * Exercises WatchOtherDB on a LitePal store inside Robolectric. Each sync helper handles one
 * reading the way the handler does: it looks a row up by address and exact time, reuses the row if
 * found, sets its fields and calls saveToDate. Each test then reads the rows back through the
 * day-list and newest-of-day queries. setUp must initialize LitePal before any helper or query
 * touches the store, and rows are kept apart by device address.
 */
package com.rd.rdbluetooth.msql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.rd.rdbluetooth.bean.history.EcgDataBean;
import com.rd.rdbluetooth.bean.litepal.BOBean;
import com.rd.rdbluetooth.bean.litepal.BPBean;
import com.rd.rdbluetooth.bean.litepal.BreatheBean;
import com.rd.rdbluetooth.bean.litepal.EcgBean;
import com.rd.rdbluetooth.bean.litepal.HeartRateBean;
import com.rd.rdbluetooth.bean.litepal.TempBean;
import com.rd.rdutils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Health records as NordicEventHandler stores them (each reading looked up by its exact time and
 * updated, or added) and as the history screens, home cards and ECG screens read them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WatchOtherDBTest {

    /**
     * Device whose readings the tests read back; OTHER saves rows that a query for this address
     * must not return.
     */
    private static final String MAC = "C1:22:33:44:55:66";
    private static final String OTHER = "AA:BB:CC:DD:EE:FF";

    @Before
    public void setUp() {
        // LitePal needs an application context before any save or query, so without this every
        // helper would fail at its first lookup.
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Converts a date-time string into the epoch milliseconds that watchDate holds in these
     * helpers.
     */
    private static long at(String dateTime) {
        return DateUtils.parseDateTimeToMillis(dateTime);
    }

    /** NordicEventHandler, case HeartRatePart, one entry. */
    private static void syncHeartRate(String address, long time, int value) {
        // The lookup is by exact time, so a reading resent for the same second finds its earlier
        // row and overwrites it, while a new time gives null and a new row.
        HeartRateBean bean = WatchOtherDB.getDayHeartRate(address, time);
        if (bean == null) {
            bean = new HeartRateBean();
        }
        // The fields are set on both paths, so an updated row carries the resent value and a new
        // row gets its address and time.
        bean.setAddress(address);
        bean.setWatchHeartRate(value);
        bean.setWatchDate(time);
        bean.saveToDate();
    }

    /** NordicEventHandler, case BpPart, one record. */
    private static void syncBloodPressure(String address, long time, int hp, int lp) {
        BPBean bean = WatchOtherDB.getDayBP(address, time);
        if (bean == null) {
            bean = new BPBean();
        }
        bean.setAddress(address);
        bean.setWatchHp(hp);
        bean.setWatchLp(lp);
        bean.setWatchDate(time);
        bean.saveToDate();
    }

    /** NordicEventHandler, case BoPart, one record. */
    private static void syncOxygen(String address, long time, int value) {
        BOBean bean = WatchOtherDB.getDayBO(address, time);
        if (bean == null) {
            bean = new BOBean();
        }
        bean.setAddress(address);
        bean.setWatchBO(value);
        bean.setWatchDate(time);
        bean.saveToDate();
    }

    /** NordicEventHandler, case TempPart, one record. */
    private static void syncTemperature(String address, long time, float value) {
        TempBean bean = WatchOtherDB.getDayTemp(address, time);
        if (bean == null) {
            bean = new TempBean();
        }
        bean.setAddress(address);
        bean.setWatchTemp(value);
        bean.setWatchDate(time);
        bean.saveToDate();
    }

    /** NordicEventHandler, case BreathePart, one entry (stamped with its day's start). */
    private static void syncBreathe(String address, long time, int value) {
        BreatheBean bean = WatchOtherDB.getDayBreathe(address, time);
        if (bean == null) {
            bean = new BreatheBean();
        }
        bean.setAddress(address);
        bean.setBreatheTime(value);
        bean.setWatchDate(time);
        bean.saveToDate();
    }

    @Test
    public void heartRatesResentReplaceTheirTimeAndReadNewestFirst() {
        syncHeartRate(MAC, at("2024-06-12 08:00:00"), 70);
        syncHeartRate(MAC, at("2024-06-12 12:00:00"), 80);
        // Same time as the previous line, so 85 replaces 80 instead of adding a fourth row.
        syncHeartRate(MAC, at("2024-06-12 12:00:00"), 85);
        syncHeartRate(MAC, at("2024-06-12 18:00:00"), 90);

        List<HeartRateBean> day = WatchOtherDB.getDayHeartRateList(MAC, "2024-06-12");
        // Three distinct times remain, read newest first: 18:00 (90), 12:00 (85), 08:00 (70); the
        // newest-of-day query returns the first of these.
        assertEquals(3, day.size());
        assertEquals(90, day.get(0).getWatchHeartRate());
        assertEquals(85, day.get(1).getWatchHeartRate());
        assertEquals(70, day.get(2).getWatchHeartRate());
        assertEquals(90, WatchOtherDB.getDayHeartRateFirst(MAC, "2024-06-12").getWatchHeartRate());
    }

    @Test
    public void bloodPressureDayRunsFromMidnightToTheLastSecondOfItsDevice() {
        syncBloodPressure(MAC, at("2024-06-12 00:00:00"), 110, 70);
        // The last second of the day still belongs to it, while midnight of the next day, on the
        // next line, does not.
        syncBloodPressure(MAC, at("2024-06-12 23:59:59"), 125, 82);
        syncBloodPressure(MAC, at("2024-06-13 00:00:00"), 140, 90);
        // Same day but another device, so this address's list leaves it out.
        syncBloodPressure(OTHER, at("2024-06-12 12:00:00"), 150, 95);

        List<BPBean> day = WatchOtherDB.getDayBP(MAC, "2024-06-12");
        // Only the midnight and 23:59:59 rows of this address remain, and newest-first order puts
        // 110/70 second.
        assertEquals(2, day.size());
        assertEquals(110, day.get(1).getWatchHp());
        BPBean newest = WatchOtherDB.getDayBPFirst(MAC, "2024-06-12");
        assertEquals(125, newest.getWatchHp());
        assertEquals(82, newest.getWatchLp());
    }

    @Test
    public void oxygenReadsBackAsDayListAndNewestCard() {
        syncOxygen(MAC, at("2024-06-12 07:00:00"), 96);
        syncOxygen(MAC, at("2024-06-12 21:00:00"), 98);

        List<BOBean> day = WatchOtherDB.getDayBO(MAC, "2024-06-12");
        assertEquals(2, day.size());
        assertEquals(98, WatchOtherDB.getDayBOFirst(MAC, "2024-06-12").getWatchBO());
        // A day with no rows gives null from the newest-of-day query, not an empty object.
        assertNull(WatchOtherDB.getDayBOFirst(MAC, "2024-06-11"));
    }

    @Test
    public void temperatureKeepsItsFractionAndReadsNewestFirst() {
        syncTemperature(MAC, at("2024-06-12 09:00:00"), 36.4f);
        syncTemperature(MAC, at("2024-06-12 15:00:00"), 37.1f);

        List<TempBean> day = WatchOtherDB.getDayTempList(MAC, "2024-06-12");
        assertEquals(2, day.size());
        // Floats are compared within 0.001; the 36.4 reading comes back as the older, second row.
        assertEquals(36.4f, day.get(1).getWatchTemp(), 0.001f);
        assertEquals(37.1f, WatchOtherDB.getDayTempFirst(MAC, "2024-06-12").getWatchTemp(), 0.001f);
    }

    @Test
    public void anEcgRecordedInTheAppIsListedForItsDayAndOpensInTheReport() {
        long time = at("2024-06-12 10:15:30");
        // saveEcgData reports success as a boolean; the assertions below read the first list back
        // as heart rates and the second as the ECG samples.
        assertTrue(WatchOtherDB.saveEcgData(MAC, new ArrayList<>(Arrays.asList(60, 0, 90)),
                new ArrayList<>(Arrays.asList(512, 530, 498)), time, 25, 10, 250, 1));

        List<EcgBean> day = WatchOtherDB.getDayEcgList(MAC, "2024-06-12");
        assertEquals(1, day.size());
        // The report is looked up with the stored watchDate turned into a string; the long
        // overload is used in the next test.
        EcgBean report = WatchOtherDB.getEcgToDate(MAC, String.valueOf(day.get(0).getWatchDate()));
        assertEquals(60, report.getMinHr());
        assertEquals(90, report.getMaxHr());
        // An average of 50 is (60 + 0 + 90) / 3, while the minimum of 60 passes over the 0, so a
        // zero counts toward the average but not the minimum.
        assertEquals(50, report.getAvgHr());
        assertEquals(250, report.getEcgRate());
        assertEquals(Arrays.asList(512, 530, 498),
                new Gson().fromJson(report.getEcgDataJson(), EcgDataBean.class).getEcgList());
    }

    @Test
    public void aWatchEcgResentForItsTimeReplacesTheRecord() {
        long time = at("2024-06-12 10:15:30");
        for (int avg : new int[]{72, 75}) {
            // NordicEventHandler, case EcgPart
            EcgBean ecg = WatchOtherDB.getEcgToDate(MAC, time);
            if (ecg == null) {
                ecg = new EcgBean();
            }
            ecg.setAddress(MAC);
            ecg.setAvgHr(avg);
            ecg.setWatchDate(time);
            ecg.saveToDate();
        }

        List<EcgBean> day = WatchOtherDB.getDayEcgList(MAC, "2024-06-12");
        assertEquals(1, day.size());
        assertEquals(75, day.get(0).getAvgHr());
    }

    @Test
    public void breathingIsKeptPerDayAndAMissingDayReadsAsAnEmptyRecord() {
        // Breathing rows are stamped with the day's midnight, so both saves hit the same row.
        long day = DateUtils.parseDateToMillis("2024-06-12");
        syncBreathe(MAC, day, 3);
        syncBreathe(MAC, day, 5);

        assertEquals(5, WatchOtherDB.getDayBreathe(MAC, "2024-06-12").getBreatheTime());
        assertEquals(5, WatchOtherDB.getDayBreatheNotNull(MAC, "2024-06-12").getBreatheTime());
        // For a day with no row, the NotNull variant still returns a record, and its breathe time
        // reads 0.
        assertEquals(0, WatchOtherDB.getDayBreatheNotNull(MAC, "2024-06-13").getBreatheTime());
        // Counts the raw rows for the address to show that the second save updated the row instead
        // of inserting one.
        assertEquals(1, LitePal.where("address = ?", MAC).find(BreatheBean.class).size());
    }
}
