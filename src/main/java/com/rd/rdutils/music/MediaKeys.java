/*
 * Simulates hardware media buttons so that the app handling playback skips, pauses, stops or
 * plays, and also steps the music volume. Each public call sends a key-down event and then a
 * key-up event through sendMediaKey. On KitKat and later that method delivers them through the
 * AudioManager, and it falls back to an ordered media-button broadcast when that is not possible.
 * The volume calls also adjust the music stream directly through the AudioManager.
 */
package com.rd.rdutils.music;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.KeyEvent;

/**
 * 控制播放中各类音乐设置功能
 */
public class MediaKeys {
    /**
     * The down time and the event time are both the current uptime, and the repeat count is zero,
     * so each event reads as a fresh single press.
     */
    private static void sendMediaKey(final Context context, final int action, final int keyCode) {
        long eventtime = SystemClock.uptimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean handled = false;
            AudioManager mAm = null;
            try {
                mAm = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (mAm != null) {
                    KeyEvent event;
                    if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                        event = new KeyEvent(eventtime, eventtime, action, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0);
                    } else {
                        event = new KeyEvent(eventtime, eventtime, action, keyCode, 0);
                    }
                    mAm.dispatchMediaKeyEvent(event);
                    // handled is set only after dispatch returns, so a missing AudioManager or any
                    // exception leaves it false and control falls through to the broadcast below.
                    handled = true;
                }
            } catch (Exception ex) {
            }

            if (handled) {
                return;
            }
        }

        // fall back to a media button broadcast
        KeyEvent event = new KeyEvent(eventtime, eventtime, action, keyCode, 0);
        Intent i = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
        i.putExtra(Intent.EXTRA_KEY_EVENT, event);
        // Ordered delivery passes the ACTION_MEDIA_BUTTON event to receivers one at a time; below
        // KitKat this is the only path used.
        context.sendOrderedBroadcast(i, null);

    }

    /**
     * A volume key press and release in the requested direction is sent on every call,
     * before the music stream is stepped by one with the system volume UI shown.
     */
    private static void adjustVolume(final Context context, boolean up) {

        int volumeKey = up ? KeyEvent.KEYCODE_VOLUME_UP : KeyEvent.KEYCODE_VOLUME_DOWN;
        // Down goes before up so that listeners receive one complete press rather than a release
        // with no matching press.
        sendMediaKey(context, KeyEvent.ACTION_DOWN, volumeKey);
        sendMediaKey(context, KeyEvent.ACTION_UP, volumeKey);
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            int NowVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (up) {
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
            } else {
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
            }
        }
    }

    /**
     * Every track and playback control below uses the same down-then-up pair; only the key code
     * differs.
     */
    public static void nextTrack(final Context context) {
        sendMediaKey(context, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        sendMediaKey(context, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
    }


    public static void volumeUp(final Context context) {
        adjustVolume(context, true);
    }

    public static void previousTrack(final Context context) {
        sendMediaKey(context, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        sendMediaKey(context, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    public static void pauseMedia(final Context context) {
        sendMediaKey(context, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
        sendMediaKey(context, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

    public static void stopMedia(final Context context) {
        sendMediaKey(context, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP);
        sendMediaKey(context, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_STOP);
    }

    public static void playMedia(final Context context) {
        sendMediaKey(context, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
        sendMediaKey(context, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY);
    }

    public static void volumeDown(final Context context) {
        adjustVolume(context, false);
    }
}
