package com.rd.tengfei.jobs.mtk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import stubs.backend.LocalBackend;

/**
 * After the sync at connect the phone locates itself, asks the backend (the local stand-in) for
 * the weather there and pushes it to the watch. The app reads the backend's address once per
 * class space, so this class has one of its own: the packages of the backend and location
 * stand-ins instrumented (the dial list test has the backend's alone).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp", instrumentedPackages = {"stubs.backend", "com.amap.api.location"})
public class WeatherTest {

    private static LocalBackend backend;
    private MtkRun run;

    @BeforeClass
    public static void startBackend() throws Exception {
        Path dir = Files.createTempDirectory("backend");
        // The single city lies within 0.01 degree of the fix the test simulates.
        Files.write(dir.resolve("weather.json"), ("{\"cities\": [{\"name\": \"\u5317\u4eac\", \"lon\": 116.40, \"lat\": 39.90, \"days\": ["
                + "{\"date\": \"2024-05-06\", \"condCode\": \"100\", \"tmp\": \"25\", \"tmpMax\": \"28\", \"tmpMin\": \"18\"},"
                + "{\"date\": \"2024-05-07\", \"condCode\": \"305\", \"tmp\": \"21\", \"tmpMax\": \"24\", \"tmpMin\": \"17\"},"
                + "{\"date\": \"2024-05-08\", \"condCode\": \"400\", \"tmp\": \"1\", \"tmpMax\": \"3\", \"tmpMin\": \"-2\"}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        backend = LocalBackend.start(dir.toFile());
        // This must be set before the first MtkRun, since the address is read only once in this
        // class space.
        System.setProperty("rdhttp.baseUrl", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        // The property is cleared so classes that run later do not point at this backend.
        System.clearProperty("rdhttp.baseUrl");
    }

    @After
    public void close() {
        run.close();
    }

    @Test
    public void theWeatherWhereThePhoneIsReachesTheWatchAfterTheSync() throws Exception {
        run = new MtkRun();
        run.pairedMain();

        Location here = new Location(LocationManager.GPS_PROVIDER);
        // These coordinates are 0.01 degree off the city's 39.90 / 116.40, so the backend can
        // still pick that city.
        here.setLatitude(39.91);
        here.setLongitude(116.39);
        here.setTime(System.currentTimeMillis());
        shadowOf(run.flow.app().getSystemService(LocationManager.class)).simulateLocation(here);

        // The weather answer comes back on another thread. Each pass idles the main looper, and
        // the test fails after a minute.
        long deadline = System.currentTimeMillis() + 60_000;
        while (run.receivedStartingWith("SET,3,").isEmpty()) {
            assertTrue("no weather within a minute", System.currentTimeMillis() < deadline);
            run.idle(1);
            Thread.sleep(20);
        }
        // The three days are numbered 1 to 3, each giving the lowest before the highest: tmpMin 18
        // and tmpMax 28 become 18,28.
        assertEquals("SET,3,beijing;1,2024-05-06,18,28,32|2,2024-05-07,17,24,9|3,2024-05-08,-2,3,16",
                run.receivedStartingWith("SET,3,").get(0));
    }
}
