/*
 * Drives one simulated run through a real AMap location client under Robolectric. Fifty-five GPS
 * fixes, each a fixed latitude step north of the last, are fed through the shadow LocationManager.
 * Between fixes the test moves the main looper and the tracker's timer forward by 2 s. A
 * subscriber on the default EventBus keeps the data of the stop-state event, and the test then
 * checks distance, pace, calories and the stored route against it.
 */
package com.rd.rdmap.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.LatLng;
import com.rd.rdmap.sport.enums.SportType;
import com.rd.rdmap.sport.event.SportDataEvent;
import com.rd.rdmap.sport.event.SportEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * An outdoor run as SportService wires it: GPS fixes from Android's LocationManager reach
 * GdMapLocationListener through the AMap location client, the sport timer's ticks give the time,
 * and the finish event carries distance, pace and calories (CalorieCalculator).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SportTrackingTest {

    /** 0.0000935 degrees of latitude: 10.4 m between fixes, 2 s apart. */
    private static final double STEP = 0.0000935;
    /**
     * 55 fixes give 54 intervals of 2 s, which is the 108 s behind the pace and calorie figures.
     */
    private static final int FIXES = 55;

    private SportDataEvent finished;

    @Subscribe
    public void onEvent(SportEvent event) {
        // Other sport events are ignored, so only the stop state's data is kept for the
        // assertions.
        if (event.getState() == SportEvent.SPORT_DATA_STOP) {
            finished = event.getSportEventData();
        }
    }

    @After
    public void unregister() {
        // The default EventBus is process-wide, so unregistering stops this instance from
        // receiving events in later tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void runFromGpsFixesGivesDistancePaceAndCalories() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        EventBus.getDefault().register(this);

        GdMapLocationListener tracker = new GdMapLocationListener(app);
        tracker.setSportType(SportType.Run);
        tracker.setWeightHeight(70, 175);
        tracker.updateGpsSignal(3);
        AMapLocationClient client = new AMapLocationClient(app);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // A 2000 ms interval matches the 2 s spacing of the simulated fixes and the looper time
        // advanced per loop.
        option.setInterval(2000);
        option.setNeedAddress(false);
        client.setLocationListener(tracker);
        client.setLocationOption(option);
        client.startLocation();

        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        long start = System.currentTimeMillis();
        for (int i = 0; i < FIXES; i++) {
            if (i > 0) {
                // The main looper is moved forward first so the client's 2 s interval elapses,
                // then onTick gets the elapsed seconds; at i = 54 that is 108.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                tracker.onTick(2 * i);
            }
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(39.9 + i * STEP);
            fix.setLongitude(116.4);
            fix.setSpeed(5.2f);
            fix.setAccuracy(5);
            fix.setTime(start + 2000L * i);
            // Stamps the fix with the shadow clock's elapsed time, which idleFor has just moved
            // forward.
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locationManager).simulateLocation(fix);
            // Runs the callbacks the simulated fix posted, so the tracker handles each fix before
            // the next one is built.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The service stops the session like this on a stop event.
        tracker.finish();
        client.onDestroy();

        // The first five fixes settle the filter; the 50 steps after them count, 10 m each.
        assertNotNull(finished);
        assertEquals(500, finished.getMile());
        // 108 s over 0.5 km is 216 s per km, which is 3 min 36 s.
        assertEquals("3'36''", finished.getCurrentSpeed());   // 108 s over 500 m
        // 500 m in 108 s is 4.63 m/s, or 16.67 km/h.
        assertEquals(19.71, finished.getCalorie(), 1e-9);     // 16.67 km/h, 70 kg, 108 s
        List<LatLng> route = SportHelper.getLocationPoints(app);
        assertEquals(FIXES - 3, route.size());
        // The last route point is the final fix, 54 steps north of 39.9.
        assertEquals(39.9 + (FIXES - 1) * STEP, route.get(route.size() - 1).latitude, 1e-9);
    }
}
