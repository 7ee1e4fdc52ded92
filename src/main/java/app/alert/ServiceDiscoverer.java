/*
 * Tracks the battery client's connection. Once discovery succeeds, it fills in the battery level
 * characteristic and its client configuration descriptor, then calls the client's
 * enableNotification and writeDescriptor in that order. Each successful read and each change
 * notification of a characteristic is passed to handleCharacteristic.
 */
package app.alert;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import app.ble.event.GattEventDispatcher;
import app.ble.gatt.CccdUuids;
import app.ble.gatt.GattUuids;
import app.ble.gatt.StandardServiceUuids;

/**
 * Finds the remote battery level after discovery, turns its notifications on and hands every
 * reading to the client.
 */
class ServiceDiscoverer extends GattEventDispatcher {
    final AlertGattClient client;

    ServiceDiscoverer(AlertGattClient client) {
        this.client = client;
    }

    final void setUuids(Set<UUID> uuids) {
        addUuids(new TreeSet<UUID>(uuids));
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            client.gatt = gatt;
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // A disconnect clears all three fields so nothing is used on the dropped link.
            client.gatt = null;
            client.characteristic = null;
            client.descriptor = null;
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status != BluetoothGatt.GATT_SUCCESS || gatt == null) {
            return;
        }
        BluetoothGattService service = gatt.getService(StandardServiceUuids.batteryServiceUuid);
        // Without a battery service the client's fields keep whatever they held, and no
        // notification is set up.
        if (service == null) {
            return;
        }
        client.gatt = gatt;
        client.characteristic = service.getCharacteristic(GattUuids.batteryLevelUuid);
        if (client.characteristic != null) {
            // getDescriptor gives null when the characteristic has no such descriptor, and the two
            // calls below still run.
            client.descriptor = client.characteristic.getDescriptor(CccdUuids.clientConfigDescriptorUuid);
            client.enableNotification();
            client.writeDescriptor();
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            client.handleCharacteristic(characteristic);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Change notifications carry no status, so every one is passed on.
        client.handleCharacteristic(characteristic);
    }
}
