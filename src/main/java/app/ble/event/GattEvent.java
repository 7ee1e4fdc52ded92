package app.ble.event;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * One GATT callback as DeviceHub hands it to the dispatchers: the connection, the characteristic
 * or descriptor it concerns, its status and one value (new state, RSSI or MTU).
 */
public class GattEvent {
    private final BluetoothGatt gatt;
    private final BluetoothGattCharacteristic characteristic;
    private final BluetoothGattDescriptor descriptor;
    /**
     * status and value are package-private because GattEventHandler reads them directly.
     */
    final int status;
    /**
     * This is the new state for 1001, the RSSI for 3001 and the MTU for 4001, and 0 otherwise.
     */
    final int value;

    GattEvent(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, BluetoothGattDescriptor descriptor,
              int status, int value) {
        this.gatt = gatt;
        this.characteristic = characteristic;
        this.descriptor = descriptor;
        this.status = status;
        this.value = value;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    /**
     * This is null for connection, discovery, RSSI, MTU and descriptor events.
     */
    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    /**
     * This is set only for events 2011 and 2012.
     */
    public BluetoothGattDescriptor getDescriptor() {
        return descriptor;
    }
}
