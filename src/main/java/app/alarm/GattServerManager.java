/*
 * Singleton adapter that exposes the package's ServerManager through the GattServerProvider
 * interface. Each call forwards to the manager fetched for the first context passed in. If that
 * manager is null, setters do nothing and getters return null.
 */
package app.alarm;

import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.content.Context;

import java.util.List;

import app.ble.gatt.GattServerProvider;

public class GattServerManager implements GattServerProvider {
    private static GattServerManager instance = null;
    ServerManager manager = null;

    private GattServerManager(Context context) {
        manager = ServerManager.getInstance(context);
    }

    public static final GattServerManager getInstance(Context context) {
        if (null == instance) {
            instance = new GattServerManager(context);
        }
        return instance;
    }

    @Override
    public void setGattServer(BluetoothGattServer server) {
        if (null != manager) {
            manager.setGattServer(server);
        }
    }

    @Override
    public List getLeServices() {
        if (null != manager) {
            return manager.getLeServices();
        }
        return null;
    }

    @Override
    public BluetoothGattServerCallback getServerCallback() {
        if (null != manager) {
            return manager.getServerCallback();
        }
        return null;
    }

    public void setLevelHandler(LevelHandler handler) {
        // A null handler is ignored, so it never clears a handler that was set earlier.
        if (null != manager && null != handler) {
            manager.setLevelHandler(handler);
        }
    }

}
