/*
 * A centred, full-width confirmation dialog that shows one message read from string resources.
 * Tapping the view with id title_text calls the listener's onConfirm and then closes the dialog.
 * Tapping summary_text only closes it. The message can be set before or after the dialog is
 * created.
 */
package com.rd.tengfei.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import com.rd.runlucky.bdnotification.R;

import com.rd.tengfei.dialog.base.FullWidthDialog;

public class ConfirmDialog extends FullWidthDialog implements View.OnClickListener {

    private ComponentActivity activity;
    private ConfirmListener confirmListener;
    private TextView messageView;
    /**
     * Holds the text between setMessage and onCreate, because the TextView does not exist until
     * the layout is inflated.
     */
    private String message = "";

    public ConfirmDialog(ComponentActivity a) {
        super(a, R.style.DialogStyle);
        this.activity = a;
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void setMessage(int resId) {
        this.message = activity.getResources().getString(resId);
        // Before onCreate has run, messageView is null, so the text is only stored here and
        // applied later in onCreate.
        if (messageView != null && message != null) {
            messageView.setText(message);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_text:
                // The listener runs before dismiss, so it still sees the dialog as showing.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
                break;
            case R.id.summary_text:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        messageView = findViewById(R.id.valueText);
        // Applies a message that was set before the dialog was first shown.
        if (messageView != null && message != null) {
            messageView.setText(message);
        }
        findViewById(R.id.title_text).setOnClickListener(this);
        findViewById(R.id.summary_text).setOnClickListener(this);
    }

}
