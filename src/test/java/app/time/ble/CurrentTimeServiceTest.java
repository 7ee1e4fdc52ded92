/*
 * Tests CurrentTimeService as BleManager.init starts it for profile bit 16. The first test checks
 * how the Current Time and Local Time Information characteristics encode a given clock in a given
 * zone. The second checks that a zone-change broadcast cancels the pending DST timer and schedules
 * one for the new zone's next transition. Each test sets the JVM default zone, and tearDown
 * restores it.
 */
package app.time.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.TimeZone;
import java.util.TimerTask;

import app.ble.gatt.BleManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CurrentTimeServiceTest {
    /**
     * Captured when the test object is built, before any test changes the default zone, so
     * tearDown can put back the original for later tests in the same JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        for (String name : new String[]{"app.ble.gatt.BleManager", "app.ble.gatt.time.SensorProfile",
                "app.time.ble.CurrentTimeService"}) {
            ReflectionHelpers.setStaticField(Class.forName(name), "instance", null);
        }
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** The time profile as BleManager.init starts it, once it has the GATT server (setGattServer done). */
    private CurrentTimeService start() throws Exception {
        BleManager.getInstance().init(context, 16);
        CurrentTimeService service = CurrentTimeService.getInstance(context);
        long until = System.currentTimeMillis() + 60_000;
        // The receiver field is set only once the service has the GATT server, so polling it waits
        // for setup done off the test thread, for at most 60 s.
        while (ReflectionHelpers.getField(service, "receiver") == null && System.currentTimeMillis() < until) {
            Thread.sleep(10);
        }
        // Taking the service's monitor waits for any synchronized setup still running on another
        // thread, and makes the fields it wrote visible to this thread.
        synchronized (service) {
            return service;
        }
    }

    @Test
    public void currentAndLocalTimeEncodeTheClockAndZone() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        CurrentTimeService service = start();
        // The 500 ms part becomes the fractions-of-256 byte: 500 * 256 / 1000 = 128, i.e. 0x80.
        long clock = new DateTime(2024, 7, 15, 10, 20, 30, 500, DateTimeZone.forID("Europe/Berlin")).getMillis();

        // Calls the time listener directly. The 0x01 adjust reason comes back as the last byte of
        // the current time value.
        service.listener.notifyTimeChange(clock, 0x01);

        // 2024 (LE), July 15th 10:20:30, Monday, 128/256 s, manual update
        assertArrayEquals(new byte[]{(byte) 0xe8, 0x07, 7, 15, 10, 20, 30, 1, (byte) 0x80, 0x01},
                service.currentTimeChar.getValue());
        // UTC+1 and one hour of DST, in quarter hours
        assertArrayEquals(new byte[]{4, 4}, service.localTimeChar.getValue());
    }

    @Test
    public void zoneChangeReschedulesTheDstTimer() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        CurrentTimeService service = start();
        // The task must be due exactly at the zone's next DST transition after now.
        TimerTask berlinTask = service.dstTask;
        assertEquals(DateTimeZone.forID("Europe/Berlin").nextTransition(System.currentTimeMillis()),
                berlinTask.scheduledExecutionTime());

        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // The broadcast is delivered on the main looper, so the receiver runs only when the looper
        // is idled below.
        context.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        // TimerTask.cancel returns false when the task was already cancelled, so this shows the
        // service cancelled the old zone's task itself.
        assertFalse(berlinTask.cancel());
        assertEquals(DateTimeZone.forID("America/New_York").nextTransition(System.currentTimeMillis()),
                service.dstTask.scheduledExecutionTime());
    }
}
