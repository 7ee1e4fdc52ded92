package com.rd.tengfei.jobs.mtk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.ui.setting.CameraActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The watch as the phone camera's remote: with the camera switched on in the device tab, the
 * watch opens the camera screen, presses the shutter and closes it; the app acknowledges each.
 * (The stand-in camera takes no picture.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CameraTest {

    private MtkRun run;

    @After
    public void close() {
        run.close();
    }

    @Test
    public void theWatchOpensTheCameraPressesTheShutterAndClosesIt() throws Exception {
        run = new MtkRun();
        Activity main = run.pairedMain();
        run.deviceTab(main);
        // Granted before the tap that switches the camera on, which the next assertion checks took
        // effect.
        shadowOf(run.flow.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        run.flow.tap(main, main.getString(R.string.take_photo));
        assertTrue(run.flow.app().getBleSpUtils().getWatch().isCamera());
        // Cleared so the final list holds only the three acknowledgements to the watch's own
        // commands.
        run.received.clear();

        // SEND,26 with 1 opens the camera screen, 2 presses the shutter with the screen staying
        // open, and 0 closes it.
        run.watchSends("SEND,26,1");
        Intent open = shadowOf(run.flow.app()).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), open.getComponent().getClassName());
        Activity camera = run.flow.open(open);
        run.watchSends("SEND,26,2");
        assertFalse(camera.isFinishing());
        run.watchSends("SEND,26,0");
        assertTrue(camera.isFinishing());
        // One RET,26 for each command, whichever it was.
        assertEquals(Arrays.asList("RET,26", "RET,26", "RET,26"), run.received);
    }
}
