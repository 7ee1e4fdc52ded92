/*
 * Passes each provider call straight to the CurrentTimeService instance, so the services, callback
 * and server LeServer works with are that service's own.
 */
package app.ble.gatt.time;

import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.content.Context;

import java.util.List;

import app.ble.gatt.GattServerProvider;
import app.time.ble.CurrentTimeService;

/**
 * Singleton adapter exposing the current time service to the shared GATT server.
 */
public class SensorProfile implements GattServerProvider {
    private static SensorProfile instance = null;
    private final CurrentTimeService service;

    private SensorProfile(Context context) {
        // The service is looked up once, with the context passed to the first getInstance call;
        // every later call returns this instance, whatever context it passes.
        service = CurrentTimeService.getInstance(context);
    }

    public static synchronized SensorProfile getInstance(Context context) {
        if (instance == null) {
            instance = new SensorProfile(context);
        }
        return instance;
    }

    @Override
    public List getLeServices() {
        return service.getLeServices();
    }

    @Override
    public BluetoothGattServerCallback getServerCallback() {
        return service.getServerCallback();
    }

    @Override
    public void setGattServer(BluetoothGattServer bluetoothGattServer) {
        service.setGattServer(bluetoothGattServer);
    }
}
