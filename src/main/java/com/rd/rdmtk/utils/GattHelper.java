package com.rd.rdmtk.utils;

import android.content.Context;

import app.alert.LevelListener;
import app.ble.gatt.BleManager;

/**
 * MTK GATT 配置: 交给 BleManager (提醒、电量等 GATT 服务).
 */
public class GattHelper {

    /**
     * Profiles started by initGattProfiles: 2 alert server, 4 proximity alerter (with the link
     * state), 8 battery level events, 16 current time, 32 alert notification.
     */
    private static final int PROFILES = 2 | 4 | 8 | 16 | 32;

    public static void initGattProfiles(Context context) {
        // The profile set is the bit-or of the flags above, 62.
        BleManager.getInstance().init(context, PROFILES);
    }

    public static void registerCallback(LevelListener listener) {
        BleManager.getInstance().setEventListener(listener);
    }

    public static void release() {
        // Stops the events; a callback passed to registerCallback is not replaced here.
        BleManager.getInstance().stopEvents();
    }
}
