/*
 * Shows the connection state and today's step count in one ongoing notification. notifyState
 * records the new state, rebuilds the whole notification, and passes it to startForeground under
 * the same ID each time, which replaces the one shown. Steps are read from the database only on
 * state 9; other states reuse the last count.
 */
package com.rd.rdbluetooth.status;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.rd.rdbluetooth.R;
import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.litepal.StepBean;
import com.rd.rdbluetooth.msql.WatchStepDB;
import com.rd.rdbluetooth.settings.SettingsStore;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;

/**
 * The service's foreground notification. Each state the service reports is shown at once, and the
 * first report puts the service in the foreground. States: 1 no watch bound, 2 Bluetooth off, 3
 * bound watch not connected, 4 connecting, 6 connected, 7 synced; 9 refreshes today's steps and 10
 * (language changed) builds the texts again.
 */
public class StatusNotifier {

    /**
     * A fixed ID, so each call replaces the same notification instead of adding one.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "BluetoothLeService";
    private Service service;
    private NotificationManager notificationManager;
    private BleSpUtils spUtils;
    /**
     * Starts at 1, which falls to the default "unauthenticated" text.
     */
    private int connectState = 1;
    private int steps = 0;

    public StatusNotifier(Service service) {
        this.service = service;
        spUtils = new BleSpUtils(service);
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void notifyState(int state) {
        switch (state) {
            case 9:
                steps = getTodaySteps();
                break;
            case 10:
                // Nothing is stored; the rebuild below picks up the texts in the new language.
                break;
            default:
                connectState = state;
                break;
        }
        service.startForeground(NOTIFICATION_ID, buildNotification());
    }

    private int getTodaySteps() {
        BleBase bleBase = spUtils.getBindingDevice();
        // With no bound device, or no stored record for today, the count is 0.
        if (bleBase == null) return 0;
        StepBean stepBean = WatchStepDB.getDayStepFirst(bleBase.getAddress(), DateUtils.getTodayDate());
        return stepBean == null ? 0 : stepBean.getWatchStep();
    }

    private int getStateText() {
        switch (connectState) {
            case 2:
                return R.string.please_turn_on_bluetooth;
            case 3:
                return R.string.app_disconnected;
            case 4:
                return R.string.connecting;
            case 6:
                return R.string.app_connected;
            case 7:
                return R.string.synchronization_ok;
            default:
                return R.string.app_status_unauthenticated;
        }
    }

    private Notification buildNotification() {
        SettingsStore store = SettingsStore.getInstance(service);
        String title = store.getValue();
        // The title is the app name saved in the store, or the resource app name when none is
        // saved.
        if (NumberUtils.isEmpty(title)) {
            title = service.getString(R.string.app_name);
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Repeating this call with the same channel ID does not create a second channel, so it
            // can run on every build.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(service, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(service);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title + " - " + service.getString(getStateText()))
                .setContentText(service.getString(R.string.walking_history) + ": " + steps)
                .setOngoing(true);
        // A tap opens the app's main activity, whose class name the app saved in the store.
        if (!NumberUtils.isEmpty(store.getKey())) {
            // The intent names only the class, resolved within this package; with no saved key the
            // notification has no tap action.
            Intent intent = new Intent().setClassName(service, store.getKey());
            builder.setContentIntent(PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        return builder.build();
    }
}
