/*
 * Checks the remote camera round trip. With the camera flag saved on the watch record, a posted
 * camera-on event makes the app start CameraActivity, and a camera-off event finishes the activity
 * built from that same intent. Each post is followed by idling the main looper, so the event is
 * delivered before the check.
 */
package com.rd.tengfei.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.rd.rdbluetooth.bean.WatchBean;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.tengfei.application.RDApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The remote camera: the watch's camera event (8001) opens CameraActivity through RDApplication,
 * and the watch closing its camera (8000) closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void watchCameraEventOpensTheCameraScreen() {
        RDApplication app = (RDApplication) RuntimeEnvironment.getApplication();
        WatchBean watch = app.getBleSpUtils().getWatch();
        // The flag is saved before the event is posted, so it is already stored when the event is
        // handled.
        watch.setCamera(true);
        app.getBleSpUtils().saveWatch(watch);

        EventUtils.post(new OtherEvent(OtherEvent.STATE_CAMERA_ON));
        shadowOf(Looper.getMainLooper()).idle();

        // Read from the application's shadow, since the start comes from RDApplication rather than
        // from a running activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started).setup().get();
        EventUtils.post(new OtherEvent(OtherEvent.STATE_CAMERA_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.isFinishing());
    }
}
