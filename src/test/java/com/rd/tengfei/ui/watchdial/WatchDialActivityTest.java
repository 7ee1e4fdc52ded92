/*
 * Serves a dial catalogue of three entries from a temporary directory. It holds one archive and an
 * all-red PNG preview for d1. The test saves a 240 by 280 screen of type 1, posts an MTK device
 * event and opens WatchDialActivity. Only d1 and d2 must be listed, and d1's preview must be
 * drawn. Tapping d1 must start DownloadWatchMtkActivity, which must store the archive and post a
 * push event naming d1.
 */
package com.rd.tengfei.ui.watchdial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.rdbluetooth.bean.WatchDialBean;
import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.ble.BleStatus;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdhttp.bean.ResponseBean.DialData;
import com.rd.rdutils.FileUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.ImageTextBinding2;
import com.rd.tengfei.adapter.DialListAdapter;
import com.rd.tengfei.application.RDApplication;
import com.rd.tengfei.ui.watchdial.dial.DialListFragment;

import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubs.backend.LocalBackend;

/**
 * The watch's dial list comes from the backend (the local stand-in), with the preview a dial names
 * drawn (native graphics, so its pixels are real); a tapped dial opens the MTK download screen,
 * which downloads the archive and hands the dial on for the push (99001).
 * UrlConstants reads rdhttp.baseUrl once per class space, and Robolectric shares one class space
 * among test classes of the same configuration; instrumenting the stand-in's package gives this
 * class a class space of its own, where the app reads this backend's address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "stubs.backend")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchDialActivityTest {

    private static Path dir;
    private static LocalBackend backend;

    /** Records the dial pushes the download screen asks for. */
    public static class PushRequests {
        final List<OtherEvent> received = new ArrayList<>();

        @Subscribe
        public void onEvent(OtherEvent event) {
            // Only dial pushes are kept; any other OtherEvent posted meanwhile is ignored.
            if (event.getState() == OtherEvent.STATE_DOWNLOAD_WATCH_DIAL) {
                received.add(event);
            }
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        dir = Files.createTempDirectory("backend");
        Files.createDirectories(dir.resolve("dials"));
        // d1 and d2 share screen size 240*280 and screen type 1 with the screen saved in the test;
        // d9 matches neither. Only d1 names an image.
        Files.write(dir.resolve("dials/catalogue.json"), ("{\"dials\": ["
                + "{\"dialId\": \"d1\", \"dialType\": \"0\", \"screenSize\": \"240*280\", \"screenType\": \"1\", \"file\": \"d1.zip\", \"image\": \"d1.png\"},"
                + "{\"dialId\": \"d2\", \"dialType\": \"0\", \"screenSize\": \"240*280\", \"screenType\": \"1\", \"file\": \"d2.zip\"},"
                + "{\"dialId\": \"d9\", \"dialType\": \"0\", \"screenSize\": \"360*360\", \"screenType\": \"0\", \"file\": \"d9.zip\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        // Only d1's archive is written, as the test downloads d1 alone; the four bytes are simply
        // its served content.
        Files.write(dir.resolve("dials/d1.zip"), new byte[]{'P', 'K', 5, 6});
        // The whole 24 by 28 image is red, so the centre pixel reads red however the preview view
        // scales it. 24:28 keeps the 240:280 shape.
        BufferedImage preview = new BufferedImage(24, 28, BufferedImage.TYPE_INT_RGB);
        Graphics paint = preview.getGraphics();
        paint.setColor(java.awt.Color.RED);
        paint.fillRect(0, 0, 24, 28);
        ImageIO.write(preview, "png", dir.resolve("dials/d1.png").toFile());
        backend = LocalBackend.start(dir.toFile());
        // Set only after start, since the address is known once the backend runs, and before any
        // activity is built.
        System.setProperty("rdhttp.baseUrl", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        // Cleared so later test classes in the run don't read this backend's address.
        System.clearProperty("rdhttp.baseUrl");
    }

    @Test
    public void dialListIsShownAndATappedDialIsDownloaded() {
        RDApplication app = (RDApplication) RuntimeEnvironment.getApplication();
        WatchDialBean screen = new WatchDialBean();
        screen.setWidth(240);
        screen.setHeight(280);
        screen.setShape(1);
        // The expected list below, d1 and d2 only, is exactly the catalogue entries with this
        // 240*280 size and screen type 1.
        app.getBleSpUtils().saveWatchDial(screen);
        BleBase base = new BleBase();
        base.setMtkDevice(true);
        BleStatus status = new BleStatus();
        status.setState(3);
        // An MTK device event with state 3, the same state ConnectedNordicWatch posts; no address
        // is set.
        EventUtils.post(new ChangesDeviceEvent(base, status));

        WatchDialActivity dials = Robolectric.setupActivity(WatchDialActivity.class);
        // Stays null if no DialListFragment is present, and the next use then throws.
        RecyclerView list = null;
        for (Fragment fragment : dials.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialListFragment) {
                list = fragment.getView().findViewById(R.id.list);
            }
        }
        DialListAdapter adapter = (DialListAdapter) list.getAdapter();
        // The catalogue arrives over HTTP, so the adapter only fills later.
        await(() -> adapter.getDials().size() == 2);
        assertEquals("d1", adapter.getDials().get(0).getDialId());
        assertEquals("d2", adapter.getDials().get(1).getDialId());

        // list is reassigned in the loop, so lambdas can't capture it; this copy is effectively
        // final.
        RecyclerView shown = list;
        await(() -> shown.getChildCount() == 2);
        ImageView preview = ImageTextBinding2.bind(shown.getChildAt(0)).ivImg;
        // The preview loads asynchronously; the centre pixel reads red only once the PNG has been
        // drawn.
        await(() -> preview.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) preview.getDrawable()).getBitmap()
                .getPixel(preview.getWidth() / 2, preview.getHeight() / 2) == Color.RED);
        shown.getChildAt(0).performClick();
        Intent open = shadowOf(dials).getNextStartedActivity();
        assertEquals(DownloadWatchMtkActivity.class.getName(), open.getComponent().getClassName());
        // The tapped dial reaches the download screen as a serialized DialData under EXTRA_DATA.
        assertEquals("d1", ((DialData) open.getSerializableExtra("EXTRA_DATA")).getDialId());

        PushRequests pushes = new PushRequests();
        // Registered before the download screen is built, so an early push is not missed, and
        // unregistered once one arrives.
        EventUtils.register(pushes);
        Robolectric.buildActivity(DownloadWatchMtkActivity.class, open).setup();
        await(() -> !pushes.received.isEmpty());
        EventUtils.unregister(pushes);
        assertTrue(FileUtils.getFirmwareFile(app, "d1").isFile());
        // The push carries the dial as JSON; decoding it with Gson must give back d1.
        assertEquals("d1", new com.google.gson.Gson().fromJson(pushes.received.get(0).getJson(), DialData.class).getDialId());
    }

    /** OkHttp answers on its own thread and the answers reach the main looper. */
    private static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            // Checked on every pass, so the test fails with this message once a minute has gone
            // by.
            assertTrue("not within a minute", System.currentTimeMillis() < deadline);
            // idleFor also advances the looper clock by 20 ms, so delayed main-thread tasks run as
            // well as those already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
