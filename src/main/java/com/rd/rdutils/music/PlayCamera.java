/*
 * Plays a bundled shutter sound from a raw resource on demand, and pauses it when switched off.
 */
package com.rd.rdutils.music;

import android.content.Context;
import android.media.MediaPlayer;

import com.rd.rdutils.R;

public class PlayCamera {
    private MediaPlayer shutterPlayer;

    public PlayCamera(Context context) {
        try {
            // MediaPlayer.create returns a player that is already prepared, so start can be called
            // directly; a failure leaves the field null.
            shutterPlayer = MediaPlayer.create(context, R.raw.paizhaook);
        } catch (Exception e) {
        }
    }

    public synchronized void setShutterSoundPlaying(boolean onOff) {
        try {
            if (onOff) {
                shutterPlayer.start();
            } else {
                if (shutterPlayer.isPlaying())
                    shutterPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
