package com.rd.tengfei.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.rd.tengfei.dialog.base.FullWidthDialog;

/**
 * Two-button confirmation dialog; only the confirm button calls the listener.
 */
public class ConfirmDialog extends FullWidthDialog implements View.OnClickListener {

    private ComponentActivity activity;
    private ConfirmListener confirmListener;
    private TextView messageView;
    private String message = "";

    public ConfirmDialog(ComponentActivity a) {
        super(a, 2131820847);
        this.activity = a;
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * The text is kept in message so a call before show() takes effect in onCreate.
     */
    public void setMessage(int resId) {
        this.message = activity.getResources().getString(resId);
        if (messageView != null && message != null) {
            messageView.setText(message);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131297268:
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
                break;
            // This button dismisses without notifying the listener.
            case 2131297261:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492985);
        messageView = findViewById(2131297343);
        if (messageView != null && message != null) {
            messageView.setText(message);
        }
        findViewById(2131297268).setOnClickListener(this);
        findViewById(2131297261).setOnClickListener(this);
    }

}
