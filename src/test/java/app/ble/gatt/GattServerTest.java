/*
 * Robolectric tests of the GATT server that BleManager.init opens for a profile bit mask. setUp
 * clears the profile singletons so each test builds them afresh with its own context. open() waits
 * until the server exists and has a service, then repeatedly confirms the newest service as the
 * Bluetooth stack would, so that the remaining services get added. The tests then compare the
 * service UUIDs with those expected for the mask, or write alert levels from a remote device and
 * watch the vibrator.
 */
package app.ble.gatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGattServer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GattServerTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The profile singletons keep the context of the test that built them first.
        for (String name : new String[]{"app.ble.gatt.BleManager", "app.alarm.GattServerManager",
                "app.alarm.ServerManager", "app.ble.gatt.time.SensorProfile", "app.time.ble.CurrentTimeService"}) {
            // Setting the static instance field to null makes the next getInstance build a new
            // object. Class.forName throws if a name is not found, which fails setUp.
            ReflectionHelpers.setStaticField(Class.forName(name), "instance", null);
        }
    }

    /** BleManager.init as the app calls it; the test plays the stack confirming each service. */
    private BluetoothGattServer open(int profiles) throws Exception {
        BleManager manager = BleManager.getInstance();
        manager.init(context, profiles);
        // The server and its first service appear off the test thread, so this polls every 10 ms
        // for up to 60 s. After the deadline it goes on and fails below rather than hanging.
        long until = System.currentTimeMillis() + 60_000;
        while ((manager.leServer == null || manager.leServer.server == null
                || manager.leServer.server.getServices().isEmpty()) && System.currentTimeMillis() < until) {
            Thread.sleep(10);
        }
        BluetoothGattServer server = manager.leServer.server;
        ShadowBluetoothGattServer shadow = Shadow.extract(server);
        int added;
        // This confirms the newest service and repeats only while that confirmation makes another
        // one appear. With three services: size 1, confirm it, size 2; confirm, size 3; confirm,
        // size stays 3, so the loop stops.
        do {
            added = server.getServices().size();
            // Status 0 is GATT_SUCCESS.
            shadow.getGattServerCallback().onServiceAdded(0, server.getServices().get(added - 1));
        } while (server.getServices().size() > added);
        return server;
    }

    @Test
    public void serverOpensWithTheRequestedProfilesServices() throws Exception {
        // The mask 2 | 16 = 18 sets two profile bits. The expected set ties bit 2 to immediate
        // alert plus link loss and bit 16 to current time, and set equality also rules out extra
        // services.
        BluetoothGattServer server = open(2 | 16);

        Set<UUID> uuids = new HashSet<>();
        for (BluetoothGattService service : server.getServices()) {
            uuids.add(service.getUuid());
        }
        Set<UUID> expected = new HashSet<>();
        expected.add(StandardServiceUuids.immediateAlertServiceUuid);
        expected.add(StandardServiceUuids.linkLossServiceUuid);
        expected.add(StandardServiceUuids.currentTimeServiceUuid);
        assertEquals(expected, uuids);
    }

    @Test
    public void alertLevelWrittenByTheWatchStartsAndStopsTheAlerter() throws Exception {
        // Gives every MediaPlayer data source a 1000 ms duration with no preparation delay, so the
        // shadow player accepts any source the alerter uses.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        BluetoothGattServer server = open(2);
        ShadowBluetoothGattServer stack = Shadow.extract(server);
        BluetoothGattCharacteristic level = server.getService(StandardServiceUuids.immediateAlertServiceUuid)
                .getCharacteristic(GattUuids.alertLevelUuid);
        BluetoothDevice watch = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // Request id 1, not a prepared write, no response needed, offset 0, value 2: the high
        // level of the Alert Level characteristic.
        stack.notifyOnCharacteristicWriteRequest(watch, 1, level, false, false, 0, new byte[]{2});
        assertTrue(shadowOf(vibrator).isVibrating());

        // A second request with level 0, meaning no alert, must stop the vibration started above.
        stack.notifyOnCharacteristicWriteRequest(watch, 2, level, false, false, 0, new byte[]{0});
        assertFalse(shadowOf(vibrator).isVibrating());
    }
}
