/*
 * Serves two primary services on the shared GATT server, immediate alert and link loss, each
 * holding one alert level characteristic under the same UUID, so the callback tells them apart by
 * object identity rather than UUID. A one-byte write to immediate alert goes to the level handler
 * at once. A one-byte write to link loss is only stored; it is raised when the link goes down and
 * cancelled with level 0 when the link comes back. The server object arrives later through
 * setGattServer, and responses are skipped while it is null.
 */
package app.alarm;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.ble.gatt.GattUuids;
import app.ble.gatt.StandardServiceUuids;

/**
 * The phone's find-me and link-loss target: a level the watch writes to the immediate alert
 * service is handed to the alerter at once, and the level it writes to the link loss service is
 * handed to the alerter when the link drops.
 */
class ServerManager {
    private static ServerManager instance = null;
    private BluetoothGattServer server = null;
    private LevelHandler levelHandler;
    private final ArrayList<BluetoothGattService> services = new ArrayList<BluetoothGattService>();
    private final BluetoothGattCharacteristic immediateAlertChar;
    private final BluetoothGattCharacteristic linkLossChar;

    private final BluetoothGattServerCallback callback = new BluetoothGattServerCallback() {
        @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
            Log.d("[BLE][PXP]ServerManager", "onConnectionStateChange, newState = " + newState);
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // The stored link-loss level decides what happens. An empty value or 0 raises
                // nothing, so with the initial value of 0 a drop is silent until the watch writes
                // a level. After a write of {2}, a drop calls alert(2).
                byte[] value = linkLossChar.getValue();
                if (value != null && value.length > 0 && value[0] != 0) {
                    alert(value[0]);
                }
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                // A link that is back stops a link-loss alert.
                alert(0);
            }
        }

        @Override
        public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset,
                                                BluetoothGattCharacteristic characteristic) {
            // Only the link-loss level is readable here; the whole stored value is sent back with
            // the requested offset.
            if (characteristic != linkLossChar || server == null) {
                return;
            }
            server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, linkLossChar.getValue());
        }

        @Override
        public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId,
                                                 BluetoothGattCharacteristic characteristic, boolean preparedWrite,
                                                 boolean responseNeeded, int offset, byte[] value) {
            if (characteristic != immediateAlertChar && characteristic != linkLossChar) {
                return;
            }
            // Exactly one byte is accepted. A null, empty or longer value, say {1, 2}, gets
            // GATT_INVALID_ATTRIBUTE_LENGTH, and it neither stores a value nor raises an alert.
            int status = (value != null && value.length == 1) ? BluetoothGatt.GATT_SUCCESS
                    : BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                characteristic.setValue(value);
                // A link-loss write is only stored; the alert for it comes from the disconnect
                // branch above.
                if (characteristic == immediateAlertChar) {
                    alert(value[0]);
                }
            }
            // The response echoes the written value and carries the status chosen above, whether
            // or not the write was accepted.
            if (responseNeeded && server != null) {
                server.sendResponse(device, requestId, status, offset, value);
            }
        }
    };

    private ServerManager(Context context) {
        levelHandler = new DefaultAlerter(context);

        BluetoothGattService ias = new BluetoothGattService(StandardServiceUuids.immediateAlertServiceUuid,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        immediateAlertChar = new BluetoothGattCharacteristic(GattUuids.alertLevelUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        ias.addCharacteristic(immediateAlertChar);
        services.add(ias);

        BluetoothGattService lls = new BluetoothGattService(StandardServiceUuids.linkLossServiceUuid,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        linkLossChar = new BluetoothGattCharacteristic(GattUuids.alertLevelUuid,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        linkLossChar.setValue(new byte[]{0});
        lls.addCharacteristic(linkLossChar);
        services.add(lls);
    }

    /**
     * The context is used only by the first call, to build the default alerter; later calls return
     * the same instance and ignore it.
     */
    static synchronized ServerManager getInstance(Context context) {
        if (instance == null) {
            instance = new ServerManager(context);
        }
        return instance;
    }

    private void alert(int level) {
        // Reads the field once so the null check and the call use the same handler even if
        // setLevelHandler runs in between.
        LevelHandler handler = levelHandler;
        if (handler != null) {
            handler.alert(level);
        }
    }

    void setGattServer(BluetoothGattServer server) {
        this.server = server;
    }

    List getLeServices() {
        return services;
    }

    BluetoothGattServerCallback getServerCallback() {
        return callback;
    }

    void setLevelHandler(LevelHandler handler) {
        levelHandler = handler;
    }
}
