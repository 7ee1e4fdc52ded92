/*
 * Starts the Bluetooth LE service with an explicit intent whose action names the request, and with
 * a payload under the extra key "CONNECT_DATA_BASE" for the connect, unbind and suspend requests.
 * Each public method builds its intent and passes it to one shared start helper, which picks the
 * start call by API level.
 */
package com.rd.rdbluetooth.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.rd.rdbluetooth.bean.ble.BleBase;

public class BleServiceLauncher {

    public static void sendScreenOn(Context context) {
        Intent intent = new Intent(context, BluetoothLeService.class);
        intent.setAction("CONNECT_ACTION_SCREEN_ON");
        startService(context, intent);
    }

    public static void sendUnbind(Context context, BleBase data) {
        Intent intent = new Intent(context, BluetoothLeService.class);
        intent.setAction("CONNECT_ACTION_UNBINDING");
        intent.putExtra("CONNECT_DATA_BASE",data);
        startService(context, intent);
    }

    public static void sendConnect(Context context, BleBase data) {
        Intent intent = new Intent(context, BluetoothLeService.class);
        intent.setAction("CONNECT_ACTION_CONNECT");
        intent.putExtra("CONNECT_DATA_BASE", data);
        startService(context, intent);
    }

    public static void sendSmsPermissionChange(Context context) {
        Intent intent = new Intent(context, BluetoothLeService.class);
        intent.setAction("SMS_PERMISSION_CHANGE");
        startService(context, intent);
    }
    public static void sendSetSuspendRec(Context context, boolean isSuspendRec) {
        Intent intent = new Intent(context, BluetoothLeService.class);
        intent.setAction("CONNECT_ACTION_SET_SUSPEND_REC");
        // The suspend flag goes under the same key that carries a BleBase in the connect and
        // unbind requests, so the service has to read that extra by type according to the action.
        intent.putExtra("CONNECT_DATA_BASE", isSuspendRec);
        startService(context, intent);
    }
    public static void sendStart(Context context) {
        Intent intent = new Intent(context, BluetoothLeService.class);
        intent.setAction("CONNECT_ACTION_START");
        startService(context, intent);
    }
    private static void startService(Context context, Intent intent) {
        // From API 26, starting a service from the background must go through
        // startForegroundService, and the started service is then expected to call startForeground
        // soon after.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
