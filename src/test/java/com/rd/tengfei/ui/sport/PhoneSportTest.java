package com.rd.tengfei.ui.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.rdmap.sport.SportService;
import com.rd.tengfei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A phone run from the sport card: countdown, the sport screen with SportService taking GPS fixes
 * through the AMap location client, ended by holding the end button, saved, and listed in the
 * sport history with its distance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneSportTest.TargetSdkLocationManager.class)
public class PhoneSportTest {

    /** 0.0000935 degrees of latitude: 10.4 m between fixes, 2 s apart. */
    private static final double STEP = 0.0000935;
    private static final int FIXES = 55;

    /**
     * SportService counts satellites through the GpsStatus listener, which the app's target SDK
     * (30) still serves but Robolectric's SDK 35 refuses; this serves it again, each status showing
     * eight satellites with signal.
     */
    @Implements(LocationManager.class)
    public static class TargetSdkLocationManager extends ShadowLocationManager {
        private final List<GpsStatus.Listener> statusListeners = new ArrayList<>();

        @Implementation
        protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
            statusListeners.add(listener);
            return true;
        }

        @Implementation
        protected void removeGpsStatusListener(GpsStatus.Listener listener) {
            statusListeners.remove(listener);
        }

        @Implementation
        protected GpsStatus getGpsStatus(GpsStatus status) {
            GnssStatus.Builder builder = new GnssStatus.Builder();
            for (int svid = 1; svid <= 8; svid++) {
                builder.addSatellite(GnssStatus.CONSTELLATION_GPS, svid, 35f, 45f, 90f,
                        true, true, true, false, 0f, false, 0f);
            }
            return GpsStatus.create(builder.build(), 0);
        }

        void reportSatellites() {
            for (GpsStatus.Listener listener : new ArrayList<>(statusListeners)) {
                listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
            }
        }
    }

    @Test
    public void phoneRunIsSavedAndListedWithItsDistance() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACTIVITY_RECOGNITION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // The outdoor run card's start button opens the countdown, which then opens the sport.
        SportActivity sports = Robolectric.buildActivity(SportActivity.class).setup().get();
        sports.getSupportFragmentManager().getFragments().get(0).requireView()
                .findViewById(R.id.thirdImage).performClick();
        Intent countdown = shadowOf(sports).getNextStartedActivity();
        SportTheCountdownActivity counting = Robolectric.buildActivity(SportTheCountdownActivity.class, countdown)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent start = shadowOf(counting).getNextStartedActivity();
        ActivityController<SportStartActivity> sportScreen = Robolectric.buildActivity(SportStartActivity.class, start).setup();
        SportStartActivity sport = sportScreen.get();

        // The service the sport screen started, run as the system would, with a good GPS signal.
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        ServiceController<SportService> service = Robolectric.buildService(SportService.class, serviceIntent)
                .create().startCommand(0, 1);
        ((TargetSdkLocationManager) Shadow.extract(locationManager)).reportSatellites();

        long time = System.currentTimeMillis();
        for (int i = 0; i < FIXES; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(39.9 + i * STEP);
            fix.setLongitude(116.4);
            fix.setSpeed(5.2f);
            fix.setAccuracy(5);
            fix.setTime(time + 2000L * i);
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locationManager).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }

        // Pausing shows the end button; holding it for a full circle asks to end and save.
        sport.findViewById(R.id.detailList1BtnStop).performClick();
        sport.findViewById(R.id.percentSportView1)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowDialog.getLatestDialog().findViewById(R.id.title_text).performClick();
        // The record is written on a worker thread, then the screen closes.
        waitFor(sport::isFinishing);
        sportScreen.pause().stop().destroy();
        service.destroy();

        SportHistoryActivity history = Robolectric.buildActivity(SportHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.group_list_home);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // The first five fixes settle the filter; the 50 steps after them count, 10 m each.
        TextView distance = list.getChildAt(0).findViewById(R.id.tvNumb);
        assertEquals("0.50", distance.getText().toString());
    }

    @Test
    public void theSportCardsKeepTheirSportWhenTheScreenIsRecreated() {
        ActivityController<SportActivity> sports = Robolectric.buildActivity(SportActivity.class).setup();
        sports.recreate();

        List<String> labels = new ArrayList<>();
        for (Fragment card : sports.get().getSupportFragmentManager().getFragments()) {
            labels.add(((TextView) card.requireView().findViewById(R.id.autoFitSecond)).getText().toString());
        }
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(Arrays.asList(app.getString(R.string.app_outdoor_run), app.getString(R.string.app_walk),
                app.getString(R.string.app_climb), app.getString(R.string.app_cycling),
                app.getString(R.string.app_treadmill_running)), labels);
    }

    /**
     * Runs the main looper until the condition holds, for at most a minute.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
