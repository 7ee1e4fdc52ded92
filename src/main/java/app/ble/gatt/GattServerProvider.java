/*
 * Contract for a GATT server profile: it supplies its services and server callback, and it
 * receives the opened BluetoothGattServer. InitThread collects these for LeServer.
 */
package app.ble.gatt;

import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;

import java.util.List;

public interface GattServerProvider {
    List getLeServices();

    BluetoothGattServerCallback getServerCallback();

    void setGattServer(BluetoothGattServer bluetoothGattServer);
}
