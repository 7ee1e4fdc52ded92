package com.rd.rdbluetooth.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdutils.LogUtils;

/**
 * Follows the phone's time, date and time zone changes and posts OtherEvent 1005, which the
 * service answers by pushing the time to the watch. Registers itself on construction.
 */
public class DataChangeReceiver extends BroadcastReceiver {

    private Context context;
    /**
     * Android throws when a receiver that is not registered is unregistered. This flag makes a
     * second unregister call do nothing.
     */
    private boolean registered = false;

    public DataChangeReceiver(Context context) {
        this.context = context;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        // The date change also fires at midnight. All three actions post the same event, and the
        // action is only logged.
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // Every new instance registers itself again, so each one needs its own unregister call.
        context.registerReceiver(this, intentFilter);
        registered = true;
    }

    public void unregister() {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d("DataChangeReceiver action=" + intent.getAction());
        EventUtils.post(new OtherEvent(OtherEvent.STATE_TIME_CHANGED));
    }
}
