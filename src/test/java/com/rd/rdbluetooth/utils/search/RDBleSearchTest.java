package com.rd.rdbluetooth.utils.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.rd.rdbluetooth.bean.ble.BleBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The screens' scan (RDBleSearch over BleScanManager) on Robolectric's LE scanner: each result
 * reaches the screen classed by the services the watch advertises.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RDBleSearchTest {

    @Test
    public void scanResultsAreClassedMtkOrNordicByTheirAdvertisedServices() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The scan manager is a process-wide singleton that keeps the first caller's adapter; an
        // earlier test in this sandbox may have made it, so this test's application gets its own.
        java.lang.reflect.Field instance = BleScanManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static field makes the next getInstance build a new manager on this
        // application.
        instance.set(null, null);
        // The LE feature and an enabled adapter are set before startScan, so the scan finds them
        // when it starts.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);

        Map<String, BleBase> found = new HashMap<>();
        RDBleSearch search = new RDBleSearch(context);
        // Results are keyed by name, so each device below needs a distinct name.
        search.startScan(ble -> found.put(ble.getName(), ble));

        // The scan cycle starts from its timer thread through the main looper.
        Set<ScanCallback> callbacks = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks();
        // Polls up to 3000 × 20 ms = 60 s. The main looper is idled on each pass so the start
        // posted by the timer thread can run.
        for (int i = 0; i < 3000 && callbacks.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            callbacks = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks();
        }
        // Exactly one scan registered; a second would mean the cycle started twice.
        assertEquals(1, callbacks.size());
        ScanCallback callback = callbacks.iterator().next();

        // 16-bit service 0x0D02 (MTK), the 128-bit Nordic UART service, and neither.
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result(adapter, "C0:00:00:00:00:01", "M1",
                bytes(0x02, 0x01, 0x06, 0x03, 0x03, 0x02, 0x0D)));
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result(adapter, "C0:00:00:00:00:02", "N1",
                concat(bytes(0x02, 0x01, 0x06, 0x11, 0x07), bytes(0x9E, 0xCA, 0xDC, 0x24, 0x0E, 0xE5, 0xA9, 0xE0,
                        0x93, 0xF3, 0xA3, 0xB5, 0x01, 0x00, 0x40, 0x6E))));
        // Matches neither service and must still reach the screen, unclassed.
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result(adapter, "C0:00:00:00:00:03", "X1",
                bytes(0x02, 0x01, 0x06, 0x03, 0x03, 0x0F, 0x18)));
        // Drains the main looper so results handed on through it reach the map before stopScan.
        shadowOf(Looper.getMainLooper()).idle();
        search.stopScan();

        assertEquals(3, found.size());
        assertTrue(found.get("M1").isMtkDevice());
        assertFalse(found.get("M1").isNordicDevice());
        assertTrue(found.get("N1").isNordicDevice());
        assertFalse(found.get("N1").isMtkDevice());
        assertFalse(found.get("X1").isMtkDevice() || found.get("X1").isNordicDevice());
        // The reported address is the device's, not taken from the advertised bytes.
        assertEquals("C0:00:00:00:00:02", found.get("N1").getAddress());
    }

    private static ScanResult result(BluetoothAdapter adapter, String address, String name, byte[] advertised) throws Exception {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // ScanRecord.parseFromBytes is hidden from the SDK stubs; the platform builds records with it.
        ScanRecord record = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, (Object) advertised);
        return new ScanResult(device, record, -60, 0L);
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        // The cast keeps the low 8 bits, so values above 0x7F are stored as negative bytes.
        for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
        return out;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        // copyOf pads the tail with zeros, and arraycopy then fills it with b.
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
