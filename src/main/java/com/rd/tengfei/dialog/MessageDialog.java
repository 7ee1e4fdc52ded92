/*
 * A centred, full-width message dialog with a single confirm view, title_text. Tapping it calls
 * the listener's onConfirm and then closes the dialog. The message comes from a resource id or a
 * plain string. It is stored until the layout exists and is pushed to the TextView whenever it
 * changes. The dialog can optionally be shown as a system overlay window above other apps.
 */
package com.rd.tengfei.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import com.rd.runlucky.bdnotification.R;

import com.rd.tengfei.dialog.base.FullWidthDialog;

public class MessageDialog extends FullWidthDialog implements View.OnClickListener {

    private Context context;
    private ConfirmListener confirmListener;
    private String message = "";
    private TextView messageView;

    public MessageDialog(Context ctx, boolean asOverlay) {
        super(ctx, R.style.DialogStyle);
        this.context = ctx;
        // The inherited window field is already set by the FullWidthDialog constructor, so it can
        // be retyped here before show().
        if (asOverlay) {
            // Show as a system overlay window
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O on, overlay windows must use TYPE_APPLICATION_OVERLAY. Both types
                // only display if the app holds the overlay permission.
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void setMessage(int resId) {
        this.message = context.getResources().getString(resId);
        if (messageView != null && message != null) {
            messageView.setText(message);
        }
    }

    public void setMessage(String text) {
        // A null text is stored, but the view is not touched, so any text already on screen stays
        // as it was.
        this.message = text;
        if (messageView != null && message != null) {
            messageView.setText(message);
        }
    }

    @Override
    public void onClick(View view) {
        // Only title_text is handled, so the dialog has no in-layout way to close without
        // confirming.
        switch (view.getId()) {
            case R.id.title_text:
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        messageView = findViewById(R.id.valueText);
        if (messageView != null && message != null) {
            messageView.setText(message);
        }
        findViewById(R.id.title_text).setOnClickListener(this);
    }
}
