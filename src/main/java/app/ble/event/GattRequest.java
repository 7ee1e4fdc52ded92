/*
 * Holds one pending GATT read or write against either a characteristic or a descriptor, and issues
 * it on the given gatt when execute runs.
 */
package app.ble.event;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.util.Log;

class GattRequest {

    private BluetoothGatt gatt;
    /**
     * 1 reads and 2 writes; any other value makes execute do nothing.
     */
    private int action;
    private BluetoothGattCharacteristic characteristic;
    private BluetoothGattDescriptor descriptor;

    public GattRequest(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int action) {
        this.action = action;
        this.gatt = gatt;
        this.characteristic = characteristic;
    }

    public GattRequest(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int action) {
        this.action = action;
        this.gatt = gatt;
        this.descriptor = descriptor;
    }

    public void execute() {
        Log.d("[wearable]GattRequest", "excuteRequest(), action: " + action);
        // Each constructor sets only one target, so the characteristic is checked first and the
        // descriptor only when no characteristic was given; the boolean results of the gatt calls
        // are dropped.
        if (characteristic != null) {
            if (action == 1) {
                gatt.readCharacteristic(characteristic);
            } else if (action == 2) {
                gatt.writeCharacteristic(characteristic);
            }
        } else if (descriptor != null) {
            if (action == 1) {
                gatt.readDescriptor(descriptor);
            } else if (action == 2) {
                gatt.writeDescriptor(descriptor);
            }
        }
    }
}
