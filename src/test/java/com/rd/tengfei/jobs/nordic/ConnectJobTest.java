package com.rd.tengfei.jobs.nordic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.ProgressBar;

import com.rd.runlucky.bdnotification.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Connect and handshake: the link comes up, the app asks for the watch's info and battery, sends it
 * the phone's settings and the time, and the device tab shows the paired watch with its firmware version and battery;
 * unbinding it from the device card with Bluetooth off leaves no watch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ConnectJobTest {

    private final NordicRun run = new NordicRun();

    @After
    public void close() {
        run.close();
    }

    @Test
    public void pairedWatchShowsItsInfoAndBatteryOnTheDeviceTab() {
        Activity main = run.main();
        run.pair(0);
        // the watch got the phone's settings and the time
        assertNotNull(run.received(0x02, 0x03));
        assertNotNull(run.received(0x02, 0x04));

        main.findViewById(R.id.secondTab).performClick();
        run.idle();
        assertTrue(run.flow.shows(main, main.getString(R.string.app_connected)));
        assertTrue(run.flow.shows(main, "W1"));
        assertTrue(run.flow.shows(main, "MAC:" + NordicRun.ADDRESS));
        assertTrue(run.flow.shows(main, main.getString(R.string.app_status_authenticated)));
        // The label and the version are joined with no separator.
        assertTrue(run.flow.shows(main, main.getString(R.string.app_device_version3) + "V1.2"));
        ProgressBar battery = main.findViewById(R.id.batteryItem);
        assertEquals(View.VISIBLE, battery.getVisibility());
        assertEquals(80, battery.getProgress());
    }

    @Test
    public void unbindingWithBluetoothOffLeavesNoWatch() {
        Activity main = run.main();
        run.pair(0);
        main.findViewById(R.id.secondTab).performClick();
        run.idle();
        // Bluetooth is off before unbinding, so the unbind cannot reach the watch and must still
        // clear the binding.
        BluetoothAdapter.getDefaultAdapter().disable();
        // Tapping the status opens the unbind prompt, which title_text confirms.
        main.findViewById(R.id.statusText).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.title_text).performClick();
        run.idle();

        // After unbinding, the state is -2 and no binding device is stored.
        assertEquals(-2, run.app().getChangesDeviceEvent().getBleStatus().getState());
        assertNull(run.app().getBleSpUtils().getBindingDevice());
        assertFalse(run.flow.shows(main, "MAC:" + NordicRun.ADDRESS));
    }
}
