/*
 * Tracks whether the screen is on by listening for screen-on and screen-off broadcasts, registered
 * at construction, and notifies one listener after each one. While the screen is off and the
 * stored watch settings report isIgnoreBattery, it loops an audio resource through a MediaPlayer.
 * The audio stops when the screen comes on again or on release.
 */
package com.rd.rdbluetooth.utils.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;

import com.rd.rdbluetooth.R;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdutils.LogUtils;

public class ScreenReceive extends BroadcastReceiver {
    private Context context;
    private boolean ifReceiver = false;//是否已注册广播
    private boolean ifScreenOn = true;//默认屏幕点亮
    private BleSpUtils spUtils;
    private ScreenListener listener;
    private MediaPlayer mediaPlayer;

    public ScreenReceive(Context context) {
        this.context = context;
        spUtils = new BleSpUtils(context);
        registBroadcastReceiver();
    }


    /**
     * 注册广播
     */
    private void registBroadcastReceiver() {
        ifReceiver = true;
        IntentFilter filter = new IntentFilter();

        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        context.registerReceiver(this, filter);
    }

    /**
     * 循环播放无声音频
     */
    private void startMusic() {
        // The player is created once and reused, and start is skipped while it already plays. Any
        // exception is swallowed.
        LogUtils.debug("startPlayMusic");
        try {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(context, R.raw.no_notice);
                mediaPlayer.setLooping(true);
            }
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 停止无声音频。
     */
    private void stopMusic() {
        LogUtils.debug("stopPlayMusic");
        try {
            // The player is stopped and released only while playing; an idle one is kept for reuse
            // by startMusic.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
        }
    }

    public boolean isScreenOn() {
        return ifScreenOn;
    }

    public void release() {
        if (ifReceiver) {
            context.unregisterReceiver(this);
        }
        stopMusic();
    }

    public void setListener(ScreenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        switch (action) {
            case "android.intent.action.SCREEN_ON":
                ifScreenOn = true;
                stopMusic();
                break;
            case "android.intent.action.SCREEN_OFF":
                ifScreenOn = false;
                if (spUtils.getWatch().isIgnoreBattery()) {//关屏时开启播放音乐
                    startMusic();
                }
                break;
        }
        // The listener runs after the state and audio are updated, so isScreenOn already returns
        // the new value.
        if (listener != null) {
            listener.onScreenChanged(ifScreenOn);
        }
    }

    public interface ScreenListener {
        void onScreenChanged(boolean ifScreenOn);
    }


}
