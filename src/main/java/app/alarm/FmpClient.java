/*
 * Singleton client for the alert level characteristic on a connected device. Its constructor
 * registers a callback for the alert level and vendor characteristic UUIDs with DeviceHub. The
 * package-private gatt and characteristic fields start null and must be set before writeAlertLevel
 * can send anything. The other two methods only change the shared NotifierHub state.
 */
package app.alarm;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import app.ble.event.DeviceHub;
import app.ble.event.GattOperator;
import app.ble.gatt.GattUuids;
import app.ble.gatt.NotifierHub;

class FmpClient {

    BluetoothGattService service = null;
    /**
     * Byte position in the characteristic value; it stays 0, so the level fills the first byte.
     */
    private int offset = 0;

    boolean enabled = true;
    BluetoothGatt gatt = null;
    private FmpGattCallback gattCallback = null;
    BluetoothGattCharacteristic characteristic = null;

    private static FmpClient instance = null;

    private FmpClient() {
        gattCallback = new FmpGattCallback(this);

        Set<UUID> uuids = new TreeSet<UUID>();
        uuids.add(GattUuids.alertLevelUuid);
        uuids.add(GattUuids.vendorCharacteristicUuid);

        gattCallback.setUuids(uuids);
        DeviceHub.getInstance().registerCallback(gattCallback, null);
    }

    public static FmpClient getInstance() {
        if (instance == null) {
            instance = new FmpClient();
        }
        return instance;
    }

    public void setAlertLevelOne() {
        NotifierHub.getInstance().setState(1);
    }

    public void resetAlertIfActive() {
        // Only state 2 is lowered to 1, and every other state is left unchanged.
        if (NotifierHub.getInstance().getState() == 2) {
            NotifierHub.getInstance().setState(1);
        }
    }

    public void writeAlertLevel(int level) {
        Log.d("FmpGattClient", "findTarget start + level = " + level);

        // Without a connection and a found characteristic, the write is skipped with only a log
        // line.
        if (null == gatt || null == characteristic) {
            Log.e("FmpGattClient",
                    "findTarget::mGatt is null,return");
            return;
        }
        // Level 2, for example, is written as the single unsigned byte 0x02 at offset 0.
        characteristic.setValue(level, BluetoothGattCharacteristic.FORMAT_UINT8,
                offset);
        GattOperator.getInstance().writeCharacteristic(gatt,
                characteristic);
    }

}
