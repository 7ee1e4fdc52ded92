/*
 * Declares the GATT callbacks a listener receives: connection state, characteristic and descriptor
 * reads and writes, notifications, RSSI, reliable write completion, service discovery and MTU
 * change, each with the gatt object it concerns.
 */
package app.ble.event;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

public interface GattEventListener {

    void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);

    void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status);

    /**
     * Takes a second int s after status, unlike the other status-only callbacks here.
     */
    void onReliableWriteCompleted(BluetoothGatt gatt, int status, int s);

    void onServicesDiscovered(BluetoothGatt gatt, int status);

    void onMtuChanged(BluetoothGatt gatt, int status);

}
