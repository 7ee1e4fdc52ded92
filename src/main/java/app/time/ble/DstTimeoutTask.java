/*
 * Timer task that, when it fires, tells the service's listener the time changed, passing the
 * current time and reason code 0x09.
 */
package app.time.ble;

import android.util.Log;

import java.util.TimerTask;

class DstTimeoutTask extends TimerTask {

    final CurrentTimeService timeService;

    DstTimeoutTask(CurrentTimeService cts) {
        super();
        timeService = cts;
    }

    @Override
    public void run() {
        Log.v("DefaultTimeChangeObserver", "TimeTask timeout, DST Offset");
        long now = System.currentTimeMillis();
        timeService.listener.notifyTimeChange(now, 0x09);
    }
}
