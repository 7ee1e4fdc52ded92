/*
 * Maps audio focus changes onto the alerter's playback controls. Gaining focus resumes sound and
 * vibration, and a loss pauses them. AUDIOFOCUS_NONE or AUDIOFOCUS_GAIN_TRANSIENT stop them fully
 * and release the player. Any other code, such as a duckable transient loss, is only logged.
 */
package app.alarm;

import android.media.AudioManager;
import android.util.Log;

class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {
    final DefaultAlerter alerter;

    AudioFocusHandler(DefaultAlerter alerter) {
        this.alerter = alerter;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.d("DefaultAlerter", "onAudioFocusChange:" + focusChange);

        switch (focusChange) {
        case AudioManager.AUDIOFOCUS_GAIN:
            // Resume playback
            alerter.replayRingAndVib();
            break;

        case AudioManager.AUDIOFOCUS_NONE:
        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
            alerter.stopRingAndVib();
            break;

        case AudioManager.AUDIOFOCUS_LOSS:
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            alerter.pauseRingAndVib();
            break;
        }
    }
}
