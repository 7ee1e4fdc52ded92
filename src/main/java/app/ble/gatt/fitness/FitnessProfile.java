/*
 * Joins the shared GATT server as a provider that adds no services and ignores the server it is
 * given.
 */
package app.ble.gatt.fitness;

import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.ble.gatt.GattServerProvider;

/**
 * Fitness profile slot of the shared GATT server; nothing in the app defines services for it, so
 * it adds none.
 */
public class FitnessProfile implements GattServerProvider {
    private static FitnessProfile instance = null;
    /**
     * An empty subclass, so events LeServer forwards here reach the default, empty methods of
     * BluetoothGattServerCallback.
     */
    private final BluetoothGattServerCallback callback = new BluetoothGattServerCallback() {
    };

    private FitnessProfile() {
    }

    public static synchronized FitnessProfile getInstance(Context context) {
        if (instance == null) {
            instance = new FitnessProfile();
        }
        return instance;
    }

    @Override
    public List getLeServices() {
        // A new empty list on each call, so LeServer queues nothing for this provider.
        return new ArrayList();
    }

    @Override
    public BluetoothGattServerCallback getServerCallback() {
        return callback;
    }

    @Override
    public void setGattServer(BluetoothGattServer bluetoothGattServer) {
    }
}
