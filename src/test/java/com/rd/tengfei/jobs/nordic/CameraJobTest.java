/*
 * Drives the remote camera end to end through NordicRun. The app opens and pairs with feature mask
 * 0, and the camera item is switched on from its row on the device tab, then tapped. The test
 * checks the frame the watch received, then delivers the watch's frames [04 05] and [04 06] and
 * watches the media players and the camera screen. The row helper finds that item by its visible
 * text.
 */
package com.rd.tengfei.jobs.nordic;

import static com.rd.tengfei.jobs.nordic.NordicRun.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.ui.setting.CameraActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The remote camera: switched on and opened on the device tab (the watch is told to show its
 * shutter), the watch's shutter takes a picture (the shutter sound plays), and the watch leaving
 * its camera closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraJobTest {

    private final NordicRun run = new NordicRun();

    @After
    public void close() {
        run.close();
    }

    @Test
    public void theWatchsShutterTakesThePicture() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every data source gets media info (300 ms long, no preparation delay), so any sound the
        // app loads can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Each created player's shadow is kept, so the shutter sound can be found later whichever
        // player plays it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        shadowOf(run.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = run.main();
        // Connects with feature mask 0 and answers the info and battery requests.
        run.pair(0);
        main.findViewById(R.id.secondTab).performClick();
        run.idle();
        String camera = main.getString(R.string.take_photo);
        // The switch is looked up inside the row that shows the camera text, so it is this item's
        // switch that is turned on.
        row(main.getWindow().getDecorView(), camera).findViewById(R.id.switchCompat).performClick();
        run.idle();

        run.flow.tap(main, camera);
        // The whole frame must equal [04 04], so the request carries no payload; received returns
        // the last frame of that group and command.
        assertArrayEquals(bytes(0x04, 0x04), run.received(0x04, 0x04));
        Activity screen = run.flow.next(main);
        assertEquals(CameraActivity.class, screen.getClass());

        run.sends(bytes(0x04, 0x05));
        boolean shutter = false;
        // Any player in STARTED counts; the |= keeps the result true once one is found.
        for (ShadowMediaPlayer player : players) shutter |= player.getState() == ShadowMediaPlayer.State.STARTED;
        assertTrue(shutter);

        run.sends(bytes(0x04, 0x06));
        assertTrue(screen.isFinishing());
    }

    /** The row of the list that shows this text (the text's clickable parent). */
    private static View row(View view, String text) {
        // Depth-first over the children in order. contentEquals compares the text as a
        // CharSequence, so styled text matches too. From the matching TextView it climbs parents
        // until one is clickable.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.isClickable()) view = (View) view.getParent();
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // No descendant shows the text.
        return null;
    }
}
