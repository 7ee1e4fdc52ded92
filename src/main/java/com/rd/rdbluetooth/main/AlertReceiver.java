/*
 * Listens for screen on/off, a vendor SMS action, Bluetooth adapter state and locale changes, and
 * turns them into event bus posts or a service call. Creating it registers it at once with the
 * given context. The registered flag lets register and unregister be called repeatedly without
 * registering twice or unregistering a receiver that is not registered.
 */
package com.rd.rdbluetooth.main;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdutils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlertReceiver extends BroadcastReceiver {

    /**
     * Used only by register and unregister; onReceive works with the context the system passes in.
     */
    private Context context;
    private boolean registered = false;
    private List<String> lastSmsContacts = new ArrayList<>();
    public AlertReceiver(Context context) {
        this.context = context;
        register();
    }

    private IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction("com.mtk.btnotification.SMS_RECEIVED");
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        return intentFilter;
    }

    /**
     * Only logs; nothing from the intent is read.
     */
    private void onSmsReceived(Context context, Intent intent) {
        LogUtils.v("AlertReceiver -------------- smsReceived --------------");
    }

    public void register() {
        // Drops an existing registration first, so a repeated call leaves one registration built
        // from a fresh filter.
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
        registered = true;
        IntentFilter intentFilter = createIntentFilter();
        context.registerReceiver(this, intentFilter);
    }

    public void unregister() {
        // The guard matters because Context.unregisterReceiver throws IllegalArgumentException for
        // a receiver that is not registered.
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.d("AlertReceiver action=" + action);
        if (action.equals("com.mtk.btnotification.SMS_RECEIVED")) {
            try {
                onSmsReceived(context, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.d("onReceive() called with: SMS_RECEIVED = [" + context + "], intent = [" + intent + "]");
        } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // Defaults to 10, the value of BluetoothAdapter.STATE_OFF, so an intent without the
            // extra counts as Bluetooth off. Example: 12 (STATE_ON) posts
            // STATE_CHANGE_BLUETOOTH_ON, while the turning-on and turning-off states match no case
            // and are only logged.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 10);
            switch (state) {
                case BluetoothAdapter.STATE_ON:
                    EventUtils.post(new OtherEvent(OtherEvent.STATE_CHANGE_BLUETOOTH_ON));
                    break;
                case BluetoothAdapter.STATE_OFF:
                    EventUtils.post(new OtherEvent(OtherEvent.STATE_CHANGE_BLUETOOTH_OFF));
                    break;
            }
            LogUtils.i("onReceive() called with: ACTION_STATE_CHANGED, state = [" + state + "]");
        } else if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
            // Posts straight to the default bus, which has the same effect as EventUtils.post for
            // an OtherEvent.
            EventBus.getDefault().post(new OtherEvent(OtherEvent.STATE_LOCALE_CHANGED));
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            // Only screen-on triggers work; screen-off is in the filter, but its branch is empty.
            BleServiceLauncher.sendScreenOn(context);
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
        }
    }
}
