/*
 * Plays the default ringtone in a loop with a repeating vibration until switched off, and moves
 * audio to the loudspeaker while Bluetooth A2DP is on. The constructor prepares the player once.
 * setAlerting(true) saves the audio mode, changes routing if needed, then starts vibration and
 * sound; setAlerting(false) stops both and restores the saved mode. The playing flag and
 * previousAudioMode carry state between these calls.
 */
package com.rd.rdutils.music;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.rd.rdutils.DeviceUtils;

/**
 * 用于播放提醒
 */


public class PlayAlert {
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;

    /**
     * Millisecond durations alternating off and on: a 100 ms pause, then 400 ms of vibration.
     * vibrate is called with repeat index 0, so the pattern loops from its start until cancel.
     */
    private long[] vibrationPattern = new long[]{100, 400, 100, 400, 100, 400, 100, 400, 100, 400, 100, 400, 100, 400, 100, 400,
            100, 400, 100, 400, 100, 400, 100, 400, 100, 400, 100, 400, 100, 400, 100, 400,
            100, 400, 100, 400, 100, 400, 100, 400, 100, 400, 100, 400, 100, 400, 100, 400,
            100, 400, 100, 400, 100, 400, 100, 400, 100, 400, 100, 400, 100, 400, 100, 400,
            100, 400, 100, 400, 100, 400, 100, 400, 100, 400, 100, 400, 100, 400, 100, 400,
            100, 400};
    private boolean playing = false;

    private Context context;

    public PlayAlert(Context context) {
        this.context = context;
        // The player is prepared here so that setAlerting can start it at once; if a step throws,
        // the exception is printed, and a later start throws inside setAlerting's catch.
        try {
            Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            mediaPlayer = new MediaPlayer();

            mediaPlayer.setDataSource(context, alert);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * -1 means no mode has been saved, and restoreAudio then leaves the mode unchanged.
     */
    private int previousAudioMode = -1;

    @SuppressLint("WrongConstant")
    private void prepareForAlert() {

        try {

            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // The mode is captured only when not already alerting, so a repeated setAlerting(true)
            // does not overwrite it with the speaker mode set by the first call.
            if (!playing)
                previousAudioMode = am.getMode();
            if (am.getStreamVolume(AudioManager.STREAM_RING) != 0) {
                boolean btn = am.isBluetoothA2dpOn();
                boolean isAll = am.isMusicActive();
                // if bluetooth A2DP is on, go to loudspeaker
                if (btn) {
                    if (isAll)
                        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    enableSpeakerMode(am);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("WrongConstant")
    private void restoreAudio() {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (previousAudioMode >= 0) {
            am.setMode(previousAudioMode);
        }
        am.setSpeakerphoneOn(false);
        am.abandonAudioFocus(null);
    }

    public void enableSpeakerMode(AudioManager am) {
        am.setSpeakerphoneOn(true);
        if (DeviceUtils.isCommunicationModeDevice() || DeviceUtils.isCommunicationModeSystem()) {
            am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            am.setMode(AudioManager.MODE_RINGTONE);
        }
    }

    public synchronized void setAlerting(boolean onOff) {
        try {
            if (onOff) {
                prepareForAlert();
                vibrator.vibrate(vibrationPattern, 0);
                mediaPlayer.start();
                playing = true;

            } else {
                vibrator.cancel();
                // Pausing instead of stopping keeps the player prepared, so a later start works
                // without preparing it again.
                if (mediaPlayer.isPlaying())
                    mediaPlayer.pause();
                playing = false;
                restoreAudio();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
