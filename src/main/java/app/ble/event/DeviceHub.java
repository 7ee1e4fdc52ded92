/*
 * Turns each GATT client callback into a GattEvent with a numeric code and posts it to every
 * registered dispatcher whose accept returns true, so dispatchers run on their own loopers rather
 * than the Bluetooth callback thread. The same callbacks drive GattOperator: each completed read
 * or write starts the next queued request, and a disconnect empties the queue. The codes must
 * match the ones GattEventHandler switches on.
 */
package app.ble.event;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The GATT callback of the watch connection: each event goes to every registered dispatcher that
 * accepts it, on the dispatcher's own looper.
 */
public class DeviceHub extends BluetoothGattCallback {
    private static DeviceHub instance;
    /**
     * Copy-on-write so dispatch can iterate while another thread registers a dispatcher.
     */
    private final CopyOnWriteArrayList<GattEventDispatcher> callbacks = new CopyOnWriteArrayList<>();

    private DeviceHub() {
    }

    public static synchronized DeviceHub getInstance() {
        if (instance == null) {
            instance = new DeviceHub();
        }
        return instance;
    }

    /**
     * A null looper means the main looper.
     */
    public void registerCallback(GattEventDispatcher callback, Looper looper) {
        // The handler is created before the dispatcher joins the list, so it has one by the time
        // dispatch can reach it. addIfAbsent keeps a repeated registration from delivering each
        // event twice.
        callback.createHandler(looper != null ? looper : Looper.getMainLooper());
        callbacks.addIfAbsent(callback);
    }

    private void dispatch(int code, GattEvent event) {
        for (GattEventDispatcher callback : callbacks) {
            // accept runs on the calling thread; only accepted events are posted, one message per
            // dispatcher, all sharing the same GattEvent.
            if (callback.accept(code, event)) {
                Message.obtain(callback.getHandler(), code, event).sendToTarget();
            }
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Queued requests belong to the dropped link, so they are discarded before the
            // dispatchers hear of the disconnect.
            GattOperator.getInstance().clear();
        }
        dispatch(1001, new GattEvent(gatt, null, null, status, newState));
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        dispatch(1002, new GattEvent(gatt, null, null, status, 0));
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Starting the next queued request here, before dispatch, keeps the queue moving even if a
        // dispatcher is slow. Notification, RSSI and MTU events complete no request and do not
        // advance it.
        GattOperator.getInstance().next();
        dispatch(2001, new GattEvent(gatt, characteristic, null, status, 0));
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        GattOperator.getInstance().next();
        dispatch(2002, new GattEvent(gatt, characteristic, null, status, 0));
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        dispatch(2003, new GattEvent(gatt, characteristic, null, BluetoothGatt.GATT_SUCCESS, 0));
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        GattOperator.getInstance().next();
        dispatch(2011, new GattEvent(gatt, null, descriptor, status, 0));
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        GattOperator.getInstance().next();
        dispatch(2012, new GattEvent(gatt, null, descriptor, status, 0));
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        dispatch(3001, new GattEvent(gatt, null, null, status, rssi));
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        dispatch(4001, new GattEvent(gatt, null, null, status, mtu));
    }
}
