/*
 * On any playback error, logs the error code and stops the alerter. Returning false tells
 * MediaPlayer the error was not handled, so it also calls its completion listener.
 */
package app.alarm;

import android.media.MediaPlayer;
import android.util.Log;

class MediaErrorHandler implements MediaPlayer.OnErrorListener {
    final DefaultAlerter alerter;

    MediaErrorHandler(DefaultAlerter alerter) {
        this.alerter = alerter;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d("DefaultAlerter", "Media Player onError:" + what);
        alerter.stopRingAndVib();
        return false;
    }
}
