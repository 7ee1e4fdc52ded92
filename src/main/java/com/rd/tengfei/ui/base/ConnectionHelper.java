package com.rd.tengfei.ui.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that passes its messages to the screen's handleMessage, holding the screen
 * only weakly so pending messages don't keep it alive.
 */
public class ConnectionHelper extends Handler {

    private final WeakReference<BaseActivity> activity;

    public ConnectionHelper(BaseActivity activity) {
        // Always the main looper, so handleMessage runs on the UI thread whichever thread built
        // this.
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the screen is collected are dropped.
        BaseActivity target = activity.get();
        if (target != null) {
            target.handleMessage(msg);
        }
    }
}
