/*
 * Keeps the find-me client's connection fields in step with the link: a connect stores the
 * connection, a disconnect clears the connection, service and characteristic together, and a
 * successful discovery looks up the alert level characteristic inside the immediate alert service.
 */
package app.alarm;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import app.ble.event.GattEventDispatcher;
import app.ble.gatt.GattUuids;
import app.ble.gatt.StandardServiceUuids;

/**
 * Gives the find-me client the connection and, after discovery, the remote immediate alert level
 * characteristic it writes to.
 */
class FmpGattCallback extends GattEventDispatcher {
    final FmpClient client;

    FmpGattCallback(FmpClient client) {
        this.client = client;
    }

    /**
     * Hands a sorted TreeSet copy of the given set to addUuids, so the caller's own set object is
     * not the one passed on.
     */
    final void setUuids(Set<UUID> uuids) {
        addUuids(new TreeSet<UUID>(uuids));
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        Log.d("FmpGattClient", "onConnectionStateChange, newState = " + newState);
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            client.gatt = gatt;
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            client.gatt = null;
            client.service = null;
            client.characteristic = null;
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status != BluetoothGatt.GATT_SUCCESS || gatt == null) {
            return;
        }
        BluetoothGattService ias = gatt.getService(StandardServiceUuids.immediateAlertServiceUuid);
        client.gatt = gatt;
        client.service = ias;
        // A missing service and a service without the characteristic both leave characteristic
        // null, which is what the error log below reports.
        client.characteristic = ias != null ? ias.getCharacteristic(GattUuids.alertLevelUuid) : null;
        if (client.characteristic == null) {
            Log.e("FmpGattClient", "onServicesDiscovered, immediate alert not supported");
        }
    }
}
