/*
 * Timer task that, once its scheduled delay expires, logs an error and fully stops the owning
 * alerter's sound and vibration.
 */
package app.alarm;

import android.util.Log;

import java.util.TimerTask;

class AlertTimeoutTask extends TimerTask {
    final DefaultAlerter alerter;

    AlertTimeoutTask(DefaultAlerter alerter) {
        super();
        this.alerter = alerter;
    }

    @Override
    public void run() {
        Log.e("DefaultAlerter", "TimeTask timeout, stop MediaPlayer");
        alerter.stopRingAndVib();
    }
}
