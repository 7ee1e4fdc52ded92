/*
 * Runs three jobs against a local backend serving files from a temporary directory: the weather
 * for the phone's location pushed after a sync, a dial picked from the catalogue and sent to the
 * watch packet by packet on its requests, and an unfinished firmware update prompted and offered
 * again. Each test first writes the files it needs into the shared directory, then drives a
 * NordicRun, which plays the watch and records what the app sent by command. Backend answers
 * arrive on another thread, so each wait goes through await, which keeps idling the main looper.
 */
package com.rd.tengfei.jobs.nordic;

import static com.rd.tengfei.jobs.nordic.NordicRun.bytes;
import static com.rd.tengfei.jobs.nordic.NordicRun.concat;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rd.rdutils.firmware.FirmwareInfo;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.ScreenFlow;
import com.rd.tengfei.ui.firmware.RuFirmwareUpdateActivity;
import com.rd.tengfei.ui.watchdial.DownloadWatchNordicActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.backend.LocalBackend;

/**
 * The jobs that go through the app's backend (the local stand-in): the weather pushed after a
 * sync, a ready-made dial from the dial list pushed to the watch, and the firmware the watch
 * reports unfinished offered again. UrlConstants reads rdhttp.baseUrl once per class space; the
 * instrumented packages give this class a class space of its own (other than WatchDialActivityTest's).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp", instrumentedPackages = {"stubs.backend", "com.rd.rdnordic.standin"})
public class BackendJobsTest {

    // Shared by all three tests; each writes only the files its own job reads.
    private static Path dir;
    private static LocalBackend backend;

    // JUnit makes a new instance for each test method, so each test gets its own watch and
    // screens.
    private final NordicRun run = new NordicRun();
    private final ScreenFlow flow = run.flow;

    @BeforeClass
    public static void startBackend() throws Exception {
        dir = Files.createTempDirectory("backend");
        backend = LocalBackend.start(dir.toFile());
        // Set before any test runs, since the base address is read only once in this class space.
        System.setProperty("rdhttp.baseUrl", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        // Cleared so classes that run later do not see this backend's address.
        System.clearProperty("rdhttp.baseUrl");
    }

    @After
    public void close() {
        run.close();
    }

    @Test
    public void weatherIsPushedAfterTheSync() throws Exception {
        // The city lies at the same point as the location fix simulated below.
        Files.write(dir.resolve("weather.json"), ("{\"cities\": [{\"name\": \"Shenzhen\", \"lon\": 114.05, \"lat\": 22.55, \"days\": ["
                + "{\"date\": \"d1\", \"condCode\": \"100\", \"tmp\": \"28\", \"tmpMax\": \"31\", \"tmpMin\": \"24\"},"
                + "{\"date\": \"d2\", \"condCode\": \"100\", \"tmp\": \"27\", \"tmpMax\": \"30\", \"tmpMin\": \"23\"},"
                + "{\"date\": \"d3\", \"condCode\": \"100\", \"tmp\": \"26\", \"tmpMax\": \"29\", \"tmpMin\": \"22\"}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        // Without the permission and an enabled GPS provider the app could not locate itself, and
        // no weather would be asked for.
        shadowOf(run.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) run.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        run.main();
        // a watch that shows the weather (feature 23), weather push on (as it starts); once
        // synced, the phone locates itself
        run.pair(1 << 23);
        run.syncNothing();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.55);
        fix.setLongitude(114.05);
        fix.setTime(System.currentTimeMillis());
        shadowOf(location).simulateLocation(fix);
        // Waits until the app has sent the watch anything under command 0x03, 0x30.
        await(() -> run.received(0x03, 0x30) != null);

        // three days of 9 bytes: lowest, highest, condition, now
        byte[] days = run.payload(0x03, 0x30);
        // 27 is three days of 9 bytes; day one starts at byte 0 with lowest 24 and highest 31, its
        // current 28 sits at byte 3, and day three starts at byte 18 with its lowest 22.
        assertEquals(27, days.length);
        assertEquals(24, days[0]);
        assertEquals(31, days[1]);
        assertEquals(28, days[3]);
        assertEquals(22, days[18]);
    }

    @Test
    public void aReadyMadeDialFromTheListIsPushedToTheWatch() throws Exception {
        byte[] dial = new byte[300];
        // Byte i holds the low 8 bits of i, so each packet can be compared with a slice of the
        // file.
        for (int i = 0; i < dial.length; i++) dial[i] = (byte) i;
        Files.createDirectories(dir.resolve("dials"));
        // The catalogue's screen size 240*280 and type 1 agree with the screen the watch reports
        // after pairing.
        Files.write(dir.resolve("dials/catalogue.json"), ("{\"dials\": [{\"dialId\": \"n1\", \"dialType\": \"0\", "
                + "\"screenSize\": \"240*280\", \"screenType\": \"1\", \"deviceType\": 1, \"file\": \"n1.zip\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // The archive carries the dial info and dial.bin; only the bytes of dial.bin are expected
        // on the watch.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("dialinfo.json"));
            out.write("{}".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("dial.bin"));
            out.write(dial);
        }
        Files.write(dir.resolve("dials/n1.zip"), zip.toByteArray());
        Activity main = run.main();
        // a watch with dials (feature 22): its screen is 240 x 280, round-cornered (1)
        run.pair(1 << 22);
        // In this message 0x00F0 is 240 and 0x0118 is 280, the size the catalogue entry lists.
        run.sends(bytes(0x01, 0x06, 0x00, 0xF0, 0x01, 0x18, 0x01, 0x00, 0x00, 0x01));
        run.syncNothing();
        main.findViewById(R.id.secondTab).performClick();
        run.idle();

        flow.tap(main, main.getString(R.string.push_dial));
        Activity dials = flow.next(main);
        RecyclerView list = dials.findViewById(R.id.list);
        // The list fills only once the backend's catalogue has come back.
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Activity push = flow.next(dials);
        assertEquals(DownloadWatchNordicActivity.class, push.getClass());

        // the header: 2 packets, 300 bytes, the file's CRC32
        await(() -> run.received(0x03, 0x32) != null);
        CRC32 crc = new CRC32();
        crc.update(dial);
        long sum = crc.getValue();
        // 0x012C is 300, split as 194 plus 106 for the two packets; the CRC's four bytes come high
        // first, from shifts of 24, 16, 8 and 0.
        assertArrayEquals(bytes(0, 0, 0, 2, 0, 0, 0x01, 0x2C, (int) (sum >> 24), (int) (sum >> 16), (int) (sum >> 8), (int) sum, 0),
                run.payload(0x03, 0x32));
        // the watch asks for the packets one by one, then reports the file complete
        run.sends(bytes(0x03, 0x32, 0xFF, 0xFF, 0xFF, 0xFD));
        // Packet 0 carries its index 0, its length 194 and the file's first 194 bytes.
        assertArrayEquals(concat(bytes(0, 0, 0, 194), Arrays.copyOf(dial, 194)), run.payload(0x03, 0x32));
        run.sends(bytes(0x03, 0x32, 0xFF, 0xFF, 0x00, 0x01));
        // Packet 1 carries index 1, length 106 and the bytes from 194 to the end, which together
        // make up all 300.
        assertArrayEquals(concat(bytes(0, 1, 0, 106), Arrays.copyOfRange(dial, 194, 300)), run.payload(0x03, 0x32));
        run.sends(bytes(0x03, 0x32, 0xFF, 0xFF, 0xFF, 0xFF));
        // After the watch reports the file complete, the screen shows 100% and closes.
        assertTrue(flow.shows(push, "100%"));
        assertTrue(push.isFinishing());
    }

    @Test
    public void anUnfinishedFirmwareIsPromptedAndOfferedAgain() throws Exception {
        Files.createDirectories(dir.resolve("fw"));
        Files.write(dir.resolve("fw/w1.bin"), new byte[]{1, 2, 3});
        // The offered version name is expected to be V1.3, taken from inside the listed version
        // string.
        Files.write(dir.resolve("versions.json"), ("{\"firmware\": [{\"relation\": \"RW_W1\", \"type\": 2, "
                + "\"version\": \"RW_W1_V1.3_A_20240301\", \"file\": \"fw/w1.bin\", \"isZip\": \"0\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        Activity main = run.main();
        // No feature bits are needed to report an unfinished firmware.
        run.pair(0);

        // the watch reports its firmware update unfinished
        run.sends(bytes(0x01, 0x08, 0x01));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(main.getString(R.string.firmware_complete_error), ((TextView) prompt.findViewById(R.id.valueText)).getText().toString());

        // Tapping the prompt's title view is expected to confirm it and start the version lookup.
        prompt.findViewById(R.id.title_text).performClick();
        // A one-element array lets the lambda keep the intent it found, since locals captured by a
        // lambda must be effectively final.
        Intent[] update = new Intent[1];
        // The update screen opens only after the backend's version list has come back.
        await(() -> (update[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(RuFirmwareUpdateActivity.class.getName(), update[0].getComponent().getClassName());
        assertEquals("V1.3", ((FirmwareInfo) update[0].getSerializableExtra("NEW_FIRMWARE_VER_KEY")).getVersionName());
    }

    /** OkHttp answers on its own thread and the answers reach the main looper. */
    private void await(BooleanSupplier done) throws InterruptedException {
        // Fails through the assertion after a minute of real time instead of waiting forever.
        long deadline = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            assertTrue("not within a minute", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            // Each round sleeps 10 ms for the network thread, then runs what it posted to the main
            // looper.
            run.idle();
        }
    }
}
