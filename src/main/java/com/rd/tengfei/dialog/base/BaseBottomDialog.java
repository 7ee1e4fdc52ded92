/*
 * An AlertDialog base for bottom sheets. Its window is transparent and anchored to the bottom
 * edge, uses the BottomDialogAnimation style and has 30 px of bottom padding. It also hides the
 * navigation bar through ImmersionBar while the dialog is up. The context must be an Activity,
 * because it is cast to one for ImmersionBar, and any other Context throws ClassCastException.
 */
package com.rd.tengfei.dialog.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.rd.runlucky.bdnotification.R;

public class BaseBottomDialog extends AlertDialog {

    private ImmersionBar immersionBar;

    public BaseBottomDialog(Context context) {
        super(context);
        setupWindow(context);
    }

    private void setupWindow(Context context) {
        Window window = getWindow();
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        // The transparent background lets the layout's own shape and margins show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(colorDrawable);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
        // Only bottom padding is set, which keeps the sheet 30 px above the screen edge.
        window.getDecorView().setPadding(0, 0, 0, 30);
        window.setGravity(Gravity.BOTTOM);
        // The ImmersionBar instance is kept so onStop can call it when the dialog stops.
        ImmersionBar bar = ImmersionBar.with((Activity) context, this);
        this.immersionBar = bar;
        bar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR);
        bar.E();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Guards onStop in case window setup did not get as far as storing the bar.
        if (immersionBar != null) {
            immersionBar.n();
        }
    }
}
