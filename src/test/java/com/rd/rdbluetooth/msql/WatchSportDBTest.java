/*
 * Exercises WatchSportDB with phone sports saved through savePhoneSport and watch sports stored by
 * lookup-then-update on address, start, mode and device type. The tests read them back through the
 * history list, details by id, best-of-mode and newest-of-day queries. A phone sport saved again
 * for the same start keeps one record and gains only the track points it lacks, and deleting a
 * sport removes its points too.
 */
package com.rd.rdbluetooth.msql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.model.LatLng;
import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.ble.BleStatus;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.bean.litepal.PointBean;
import com.rd.rdbluetooth.bean.litepal.SportBean;
import com.rd.rdutils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * Sports as SportStartActivity saves a phone sport (again and again, with its growing track) and
 * NordicEventHandler a watch sport, and as the sport history, details, record cards and the home
 * card read them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WatchSportDBTest {

    private static final String MAC = "C1:22:33:44:55:66";
    /**
     * Three nearby track points; the tests compare track lengths and C's exact coordinates after a
     * round trip.
     */
    private static final LatLng A = new LatLng(22.5431, 114.0579);
    private static final LatLng B = new LatLng(22.5435, 114.0583);
    private static final LatLng C = new LatLng(22.5440, 114.0590);

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    private static long at(String dateTime) {
        return DateUtils.parseDateTimeToMillis(dateTime);
    }

    /** SportStartActivity.saveSportRecord. */
    private static void savePhoneSport(int mode, long start, int seconds, int meters, List<LatLng> track) {
        // Only mode, start, duration, distance and track vary; the paces, heart rates and other
        // values are fixed, and no test here reads them.
        WatchSportDB.savePhoneSport(mode, start, seconds, meters, 50f, 900, "6'00''", "5'10''", "6'00''",
                "7'20''", 160, 150, 140, track);
    }

    /** NordicEventHandler, case SportPart, one entry. */
    private static void syncWatchSport(String address, int deviceType, long start, int mode, int meters) {
        // Matched on address, start, mode and device type, so a resent entry updates its row.
        SportBean sport = WatchSportDB.getDaySportByModelType(address, start, mode, deviceType);
        if (sport == null) {
            sport = new SportBean();
        }
        sport.setAddress(address);
        sport.setDevicesType(deviceType);
        sport.setWatchDate(start);
        sport.setSportMode(mode);
        sport.setDistance(meters);
        sport.saveToDate();
    }

    @Test
    public void aPhoneSportSavedAgainKeepsOneRecordAndAddsOnlyItsNewTrackPoints() {
        long start = at("2024-06-12 07:00:00");
        savePhoneSport(1, start, 600, 1200, Arrays.asList(A, B));
        // Same start and mode with a longer track: the record becomes 900 s and 1800 m, and of A,
        // B and C only C is added, giving three points, not five.
        savePhoneSport(1, start, 900, 1800, Arrays.asList(A, B, C));

        List<SportBean> history = WatchSportDB.getHistoryData(MAC);
        assertEquals(1, history.size());
        assertEquals(3, history.get(0).getPointsList().size());

        SportBean details = WatchSportDB.getSportBeanForId(history.get(0).getId());
        assertEquals(900, details.getSportTime());
        assertEquals(1800f, details.getDistance(), 0f);
        List<LatLng> track = details.getLatLngList();
        // C comes back third with its exact coordinates, so the track keeps the order it was saved
        // in.
        assertEquals(C.latitude, track.get(2).latitude, 0d);
        assertEquals(C.longitude, track.get(2).longitude, 0d);
    }

    @Test
    public void phoneSportsGiveTheModesBestAndTheDaysNewest() {
        savePhoneSport(1, at("2024-06-12 07:00:00"), 600, 3000, Arrays.asList(A));
        savePhoneSport(1, at("2024-06-12 18:00:00"), 600, 2000, Arrays.asList(B));
        savePhoneSport(2, at("2024-06-12 19:00:00"), 600, 5000, Arrays.asList(C));

        // The best of mode 1 is the 3000 m run, not the later 2000 m one, and mode 2's 5000 m does
        // not count.
        assertEquals(3000f, WatchSportDB.getPhoneSportBestByModel(1).getDistance(), 0f);
        // Newest of day spans all modes, so it is the mode 2 sport at 19:00.
        assertEquals(at("2024-06-12 19:00:00"), WatchSportDB.getDaySportFirst(MAC, "2024-06-12").getWatchDate());
    }

    @Test
    public void aWatchSportResentReplacesItsRecordAndIsListedWithThePhones() {
        BleBase watch = new BleBase();
        watch.setAddress(MAC);
        watch.setNordicDevice(true);
        // A BleBase flagged as Nordic maps to device type 2, which the watch rows are stored with.
        int deviceType = WatchSportDB.getDeviceType(new ChangesDeviceEvent(watch, new BleStatus()));
        assertEquals(2, deviceType);

        syncWatchSport(MAC, deviceType, at("2024-06-12 08:00:00"), 3, 4000);
        syncWatchSport(MAC, deviceType, at("2024-06-12 08:00:00"), 3, 4200);
        syncWatchSport("AA:BB:CC:DD:EE:FF", deviceType, at("2024-06-12 09:00:00"), 3, 100);
        savePhoneSport(1, at("2024-06-11 07:00:00"), 600, 1200, Arrays.asList(A));

        List<SportBean> history = WatchSportDB.getHistoryData(MAC);
        // The updated watch row and the previous day's phone sport, newest first; the phone sport
        // is listed under this address though saved without one, and the other device's sport is
        // not.
        assertEquals(2, history.size());
        assertEquals(4200f, history.get(0).getDistance(), 0f);
        assertTrue(history.get(0).isDevices());
        assertEquals(1, history.get(1).getPointsList().size());
    }

    @Test
    public void deletingASportRemovesItAndItsTrackOnly() {
        savePhoneSport(1, at("2024-06-11 07:00:00"), 600, 1200, Arrays.asList(A, B));
        savePhoneSport(1, at("2024-06-12 07:00:00"), 600, 1500, Arrays.asList(C));

        // Index 1 is the older sport in the newest-first history.
        WatchSportDB.deleteSportHistory(WatchSportDB.getHistoryData(MAC).get(1));

        List<SportBean> history = WatchSportDB.getHistoryData(MAC);
        assertEquals(1, history.size());
        assertEquals(at("2024-06-12 07:00:00"), history.get(0).getWatchDate());
        assertEquals(1, history.get(0).getPointsList().size());
        // Only C's point is left in the point table, so A and B went with the deleted sport and
        // the other sport's point stayed.
        assertEquals(1, LitePal.where("latitude > ?", "0").find(PointBean.class).size());
    }
}
