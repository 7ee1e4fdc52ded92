/*
 * Drives the device tab's search with the NordicRun harness under Robolectric. The first test
 * clears the scan manager's singleton, grants fine location and enables GPS, then opens the search
 * screen from the main screen. It polls until the watch's advertising is picked up, taps the
 * listed watch, and checks the binding stored after the info answer. The second test disables
 * Bluetooth and checks that the search only shows a tip dialog, which closes on its title, with
 * nothing bound. Each test builds its own run and closes it after.
 */
package com.rd.tengfei.jobs.nordic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.widget.TextView;

import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.utils.search.BleScanManager;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.ui.setting.SearchDeviceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Scan: the device tab's search lists the advertising watch, and the one tapped is connected and,
 * once paired, kept as the bound watch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ScanJobTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets its own run.
     */
    private final NordicRun run = new NordicRun();

    @After
    public void close() {
        // Closing the run keeps what it started from reaching the next test in the same sandbox.
        run.close();
    }

    @Test
    public void theListedWatchIsTappedConnectedAndBound() throws Exception {
        // The scan manager is a process-wide singleton holding the first caller's context; an
        // earlier test in this sandbox may have made it.
        java.lang.reflect.Field instance = BleScanManager.class.getDeclaredField("instance");
        // setAccessible lets reflection write the field whatever its declared access.
        instance.setAccessible(true);
        // For a static field the receiver is ignored, so the first null stands for no object; the
        // second null clears the instance, so the next caller builds it with this test's context.
        instance.set(null, null);
        // Both the permission and the GPS provider are set on Robolectric's shadows before the
        // main screen starts.
        shadowOf(run.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) run.app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity main = run.main();
        main.findViewById(R.id.secondTab).performClick();
        run.idle();

        main.findViewById(R.id.stateText).performClick();
        run.idle();
        // The search screen is whatever the state text's tap started from the main screen.
        Activity search = run.flow.next(main);
        assertEquals(SearchDeviceActivity.class, search.getClass());
        // The scan starts from the scan manager's timer thread.
        for (int i = 0; i < 3000 && run.watch.advertise() == 0; i++) {
            Thread.sleep(20);
            run.idle();
        }
        run.idle();
        // The list is checked by the watch's address.
        assertTrue(run.flow.shows(search, NordicRun.ADDRESS));

        run.flow.tap(search, "W1");
        run.idle(10);
        // The tap alone closes the search screen; the binding is read only after the info answer.
        assertTrue(search.isFinishing());
        run.answerInfo(0);

        BleBase bound = run.app().getBleSpUtils().getBindingDevice();
        assertEquals(NordicRun.ADDRESS, bound.getAddress());
        assertTrue(bound.isNordicDevice());
    }

    @Test
    public void searchingWithBluetoothOffAndNoWatchEverBoundOnlyAsks() {
        Activity main = run.main();
        main.findViewById(R.id.secondTab).performClick();
        run.idle();
        // Bluetooth is turned off only after the device tab is showing.
        BluetoothAdapter.getDefaultAdapter().disable();

        main.findViewById(R.id.stateText).performClick();
        run.idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.bluetooth_off_search),
                ((TextView) tip.findViewById(R.id.valueText)).getText().toString());
        // The dialog's title text is what dismisses it.
        tip.findViewById(R.id.title_text).performClick();
        run.idle();

        assertFalse(tip.isShowing());
        assertFalse(main.isFinishing());
        assertNull(run.app().getBleSpUtils().getBindingDevice());
    }
}
