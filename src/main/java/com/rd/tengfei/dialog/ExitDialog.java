/*
 * A centred, full-width dialog that shows a view supplied by the caller. Any cancel, from back or
 * from a touch outside, closes the dialog, tells the PermissionCallback via onClose and finishes
 * the owning activity.
 */
package com.rd.tengfei.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import com.rd.runlucky.bdnotification.R;

import com.rd.tengfei.dialog.base.FullWidthDialog;

import me.weyye.hipermission.PermissionCallback;

public class ExitDialog extends FullWidthDialog {

    private View contentView;
    private PermissionCallback closeListener;
    private Activity activity;

    public ExitDialog(Activity context, View view, int flag, PermissionCallback listener) {
        super(context, R.style.DialogStyle);
        this.activity = context;
        this.contentView = view;
        this.closeListener = listener;
    }

    /**
     * Dismisses first, then notifies the callback, then finishes the activity, so the dialog is
     * not left attached to a finishing window.
     */
    private void onCancelDialog(DialogInterface dialog) {
        dismiss();
        if (closeListener != null) {
            closeListener.onClose();
        }
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        // Makes an outside touch count as a cancel, which runs the same exit path.
        setCanceledOnTouchOutside(true);
        setOnCancelListener(dialog -> onCancelDialog(dialog));
    }
}
