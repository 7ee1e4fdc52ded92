/*
 * Broadcast receiver that turns time-zone and clock-set intents into reason codes 0x05 and 0x01,
 * restarts the service's DST timer and notifies the listener with the current time.
 */
package app.time.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class TimeChangeReceiver extends BroadcastReceiver {

    final CurrentTimeService timeService;

    TimeChangeReceiver(CurrentTimeService ts) {
        super();
        timeService = ts;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        // Stays 0 for any other action, which still reaches the timer reset and the notification
        // below.
        int reason = 0;

        if (Intent.ACTION_TIMEZONE_CHANGED.equals(intentAction)) {
            Log.d("DefaultTimeChangeObserver", "Receive Time Zone Change");
            reason = 0x05;
        } else if (Intent.ACTION_TIME_CHANGED.equals(intentAction)) {
            Log.d("DefaultTimeChangeObserver", "Receive Time Set");
            reason = 0x01;
        }
        timeService.cancelDstTimer();
        timeService.scheduleDstTimer();
        long now = System.currentTimeMillis();
        timeService.listener.notifyTimeChange(now, reason);
    }
}
