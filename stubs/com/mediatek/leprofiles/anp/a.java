// Stand-in for MediaTek's wearable SDK (not served): its alert notification profile for the shared
// GATT server. It adds no services of its own.
package com.mediatek.leprofiles.anp;

import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.ble.gatt.GattServerProvider;

public class a implements GattServerProvider {
    private static a instance;
    private final BluetoothGattServerCallback callback = new BluetoothGattServerCallback() {
    };
    private BluetoothGattServer server;

    public static synchronized a a(Context context) {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    @Override
    public List getLeServices() {
        return new ArrayList();
    }

    @Override
    public BluetoothGattServerCallback getServerCallback() {
        return callback;
    }

    @Override
    public void setGattServer(BluetoothGattServer bluetoothGattServer) {
        server = bluetoothGattServer;
    }
}
