/*
 * Singleton client that tracks the battery level read from a device's battery service. Its
 * constructor registers a ServiceDiscoverer with DeviceHub for the battery level and client
 * configuration descriptor UUIDs. handleCharacteristic turns a battery level value into a
 * notifyLevel call, which updates the cached level and informs the listener. enableNotification
 * and writeDescriptor act only once the package-private gatt, characteristic and descriptor fields
 * are set.
 */
package app.alert;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import app.ble.event.DeviceHub;
import app.ble.event.GattOperator;
import app.ble.gatt.CccdUuids;
import app.ble.gatt.GattUuids;
import app.ble.gatt.StandardServiceUuids;

class AlertGattClient {
    BluetoothGatt gatt = null;
    boolean enabled = true;
    BluetoothGattCharacteristic characteristic = null;
    BluetoothGattDescriptor descriptor = null;

    private static AlertGattClient instance = null;
    private LevelListener listener = null;

    /**
     * Written to the client configuration descriptor. In the Bluetooth CCCD format, 0x0001
     * little-endian turns on notifications.
     */
    private byte[] value = new byte[]{0x01, 0x00};
    /**
     * Starts at -1, so the first real reading always counts as a change.
     */
    private int level = -1;

    private ServiceDiscoverer levelSender;

    private AlertGattClient() {
        levelSender = new ServiceDiscoverer(this);

        // set UUIDs
        Set<UUID> uuids = new TreeSet<UUID>();
        uuids.add(GattUuids.batteryLevelUuid);
        uuids.add(CccdUuids.clientConfigDescriptorUuid);

        levelSender.setUuids(uuids);
        DeviceHub.getInstance().registerCallback(levelSender, null);
    }

    // The "show" flag is only passed on when the level actually changed
    final void notifyLevel(int newLevel, boolean show) {
        if (null != listener) {
            // Readings of 80 then 80 pass show as true, then false. The level is cached only while
            // a listener is set.
            boolean show2 = (level != newLevel) ? show : false;
            level = newLevel;
            listener.onLevelChanged(newLevel, show2);
        }
    }

    final void handleCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (null != characteristic) {
            BluetoothGattService service = characteristic.getService();
            if (null != service) {
                // Only the battery level characteristic inside the battery service is used, and
                // only the first byte of its value.
                if (service.getUuid().equals(StandardServiceUuids.batteryServiceUuid)
                        && characteristic.getUuid().equals(GattUuids.batteryLevelUuid)) {
                    byte[] dataBuf = characteristic.getValue();
                    if (dataBuf != null && dataBuf.length > 0) {
                        notifyLevel(dataBuf[0], true);
                    }
                }
            }
        }
    }

    public static AlertGattClient getInstance() {
        if (instance == null) {
            instance = new AlertGattClient();
        }
        return instance;
    }

    final void enableNotification() {
        if (null != gatt && null != characteristic) {
            GattOperator.getInstance().setCharacteristicNotification(gatt, characteristic);
        }
    }

    final void writeDescriptor() {
        if (null != gatt && null != descriptor) {
            descriptor.setValue(value);
            GattOperator.getInstance().writeDescriptor(gatt, descriptor);
        }
    }

    /**
     * Only one listener is kept, and setting a new one replaces the old.
     */
    public void setListener(LevelListener bleListener) {
        listener = bleListener;
    }

    public void clearListener() {
        listener = null;
    }

}
