/*
 * Centred waiting dialog tied to an activity's lifecycle, with an optional timeout. The show
 * methods set the message, show the dialog if it is not already showing, and may post message 1000
 * after a delay. TimeoutHandler runs on the looper of the thread that built the dialog. When
 * message 1000 arrives and the dialog is still showing, it shows a timeout toast, closes the
 * dialog and calls TimeoutListener. When the dialog stops, or its activity reaches ON_DESTROY,
 * pending messages are removed and the dialog closes.
 */
package com.rd.tengfei.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.rd.rdutils.toast.ToastUtils;
import com.rd.runlucky.bdnotification.R;

import java.lang.ref.WeakReference;

public class WaitDialog extends Dialog implements LifecycleObserver {

    private TextView messageView;
    private TimeoutListener listener;

    /**
     * This flag decides whether the back key closes the dialog. setTouchOutsideCancelable also
     * applies it to outside taps. It defaults to true.
     */
    private boolean cancelable = true;
    //创建等待对话框时，需要的超时功能
    private TimeoutHandler handler;

    public WaitDialog(ComponentActivity activity) {
        super(activity, R.style.DialogStyle);
        activity.getLifecycle().addObserver(this);
        getWindow().setGravity(Gravity.CENTER);
        // Looper.myLooper is the looper of the constructing thread. The dialog must be built on a
        // thread that has one, such as the main thread.
        handler = new TimeoutHandler(Looper.myLooper(), activity);
        initView();
    }

    private void cancelTimerAndDismiss() {
        handler.removeCallbacksAndMessages(1000);
        // A null token removes every pending callback and message, including any timeout.
        handler.removeCallbacksAndMessages(null);
        if (isShowing()) {
            super.dismiss();
        }
    }

    private void initView() {

        setContentView(R.layout.dialog_wait);
        messageView = (TextView) findViewById(R.id.valueText);
    }

    /**
     * Showing only when not already shown means repeated show calls leave the dialog and any
     * earlier timeouts as they are.
     */
    private void showSafely() {
        if (!isShowing()) {
            super.show();
            handler.removeCallbacksAndMessages(1000);
        }
    }

    public void cancelDialog(boolean isTimeout) {
        super.cancel();
    }

    public void setTouchOutsideCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        setCanceledOnTouchOutside(cancelable);
    }

    public void setMessageRes(int resId) {
        if (messageView != null) {
            messageView.setText(resId);
        }
    }

    public void setMessage(String text) {
        if (messageView != null) {
            messageView.setText(text);
        }
    }

    @Override
    public void onBackPressed() {
        if (cancelable) {
            super.onBackPressed();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        cancelTimerAndDismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dialog.onStop runs when the dialog is dismissed, so no timeout can fire after it closes.
        cancelTimerAndDismiss();
    }

    public void setTimeoutListener(TimeoutListener listener) {
        this.listener = listener;
    }

    //------------------------------超时功能-----------------------------------

    public void showMessage(int resId) {
        setMessageRes(resId);
        showSafely();
    }

    public void showMessageDelayed(int resId, long delayMillis) {
        setMessageRes(resId);
        showSafely();
        // Each call adds another pending timeout, and the first one to fire closes the dialog. For
        // example, 5000 ms at t=0 followed by 10000 ms at t=1s times out at t=5s.
        handler.sendEmptyMessageDelayed(1000, delayMillis);
    }

    public void showMessageReplacingDelayed(int resId, long delayMillis, boolean replacing) {
        setMessageRes(resId);
        showSafely();
        //两次调用时，重置为第二次调用的超时时间
        if (replacing) {
            handler.removeMessages(1000);
        }
        handler.sendEmptyMessageDelayed(1000, delayMillis);
    }

    public void showTextDelayed(String text, long delayMillis) {
        setMessage(text);
        showSafely();
        handler.sendEmptyMessageDelayed(1000, delayMillis);
    }

    private class TimeoutHandler extends Handler {

        WeakReference<Context> contextRef;

        public TimeoutHandler(Looper looper, Context activity) {
            super(looper);
            this.contextRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The activity is held only weakly. Once it has been collected, the message is
            // ignored.
            if (contextRef.get() == null) {
                return; //activity destroy
            }

            if (msg.what == 1000) {
                // If the dialog has already closed, the timeout does nothing.
                if (WaitDialog.this.isShowing()) {
                    ToastUtils.showInfo(R.string.timeout);
                    // Pending messages are cleared and the dialog is closed before the listener
                    // runs, so the listener sees it closed.
                    cancelTimerAndDismiss();
                    if (listener != null) {
                        listener.onTimeout();
                    }
                }
            }
        }
    }

}
