/*
 * Plays a looping alarm sound from the app assets and vibrates while an alert is active.
 * alert(level) is the entry point: levels 1 and 2 restart sound, vibration and a 30-second
 * timeout, and level 0 stops everything. Three helpers act on the shared mediaPlayer and vibrator
 * fields: AudioFocusHandler pauses or resumes playback, MediaErrorHandler stops it on player
 * errors, and AlertTimeoutTask stops it from the timer thread. Each stop releases the player and
 * nulls both fields, so a later alert always builds a fresh player.
 */
package app.alarm;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * the class is used to manage ring and vibrate when alerter.
 * 
 */
public class DefaultAlerter implements LevelHandler {
    /**
     * With repeat index 0, the device waits 500 ms, vibrates 500 ms, and loops back to the start
     * until cancel() is called.
     */
    private static final long[] vibratePattern = new long[] { 500, 500 };

    private final Context context;
    /**
     * Opened once here and reused as the data source for every new MediaPlayer.
     */
    private AssetFileDescriptor alertFd;
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;
    private final AudioManager.OnAudioFocusChangeListener focusListener;
    /**
     * An alert that nothing stops rings for at most 30 seconds.
     */
    private static final long alertTimeout = 30000;
    /**
     * Timeout tasks run on this Timer's background thread, so stopRingAndVib can be called from
     * that thread as well as from the caller's.
     */
    private Timer timer = new Timer();
    private TimerTask timeoutTask;

    public DefaultAlerter(Context context) {
        focusListener = new AudioFocusHandler(this);
        Log.v("DefaultAlerter", "DefaultAlerter");
        this.context = context;
        AssetManager assets = context.getAssets();
        try {
            alertFd = assets.openFd("music/Alarm_Beep_03.ogg");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling the old task means only the latest alert's 30 s counts: an alert at t=0 s and
     * another at t=20 s stop together at t=50 s.
     */
    private void startTimeout() {
        Log.v("DefaultAlerter", "setTimerTask");

        // a new alert restarts the timeout
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
        timeoutTask = new AlertTimeoutTask(this);
        timer.schedule(timeoutTask, alertTimeout);
    }

    private boolean stopAlert() {
        Log.v("DefaultAlerter", "stopAlert");

        // A missing task is only logged, and the stop still goes ahead.
        if (timeoutTask == null) {
            Log.e("DefaultAlerter", "mTimerTask is null!");
        }
        stopRingAndVib();
        return true;
    }

    // Pause alerter's audio and vibrator output because of audio focus control
    final void pauseRingAndVib() {
        Log.d("DefaultAlerter", "pauseRingAndVib");
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    // Replay when gaining audio focus
    final void replayRingAndVib() {
        Log.d("DefaultAlerter", "replayRingAndVib");
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        // Vibration restarts even when there is no player to resume.
        vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(vibratePattern, 0);
    }

    // Completely stop alerter's audio and vibrator output
    final void stopRingAndVib() {
        Log.d("DefaultAlerter", "stopRingAndVib");
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            AudioManager audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(focusListener);
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    private void applyRingAndVib() {
        Log.d("DefaultAlerter", "applyRingAndVib: ");
        // Clearing first stops a second looping player from stacking on top of one left by an
        // earlier alert.
        stopRingAndVib();

        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(alertFd.getFileDescriptor(),
                    alertFd.getStartOffset(), alertFd.getLength());
            mediaPlayer.setLooping(true);

            // play on the alarm stream at a fixed volume
            AudioManager audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
            // Sets the alarm stream to volume index 10 with no flags, so no volume UI is shown.
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, 10, 0);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            mediaPlayer.setOnErrorListener(new MediaErrorHandler(this));

            // MediaPlayer must be prepared after setDataSource and before start. Out of order, it
            // throws the IllegalStateException caught below.
            mediaPlayer.prepare();
            audioManager.requestAudioFocus(focusListener,
                    AudioManager.STREAM_ALARM,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            Log.e("DefaultAlerter", "Media Player IllegalStateException");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("DefaultAlerter", "Media Player IOException");
            e.printStackTrace();
        }

        // start vibration
        vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(vibratePattern, 0);
    }

    @Override
    public final boolean alert(int alertLevel) {
        Log.d("DefaultAlerter", "alert: level = " + alertLevel);

        // Levels 1 and 2 behave the same. Any level other than 0, 1 or 2 returns false.
        switch (alertLevel) {
        case 1:
        case 2:
            applyRingAndVib();
            startTimeout();
            return true;
        case 0:
            return stopAlert();
        default:
            Log.e("DefaultAlerter", "Invalid level");
        }
        return false;
    }
}
