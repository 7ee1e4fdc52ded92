/*
 * A centred AlertDialog base whose window spans the full screen width. It clears the decor padding
 * and horizontal margin, sets the width to MATCH_PARENT and pins the minimum width to the display
 * width. The window is exposed to subclasses so they can adjust it further, for example by
 * changing its type.
 */
package com.rd.tengfei.dialog.base;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

public class FullWidthDialog extends AlertDialog {

    /**
     * This is assigned during construction, so subclasses can use it from their own constructors
     * after super returns.
     */
    protected Window window;

    protected FullWidthDialog(Context context, int themeId) {
        super(context, themeId);
        setupWindow(context);
    }

    private void setupWindow(Context context) {
        window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        // -1 is WindowManager.LayoutParams.MATCH_PARENT.
        params.width = -1;
        params.horizontalMargin = 0.0f;
        window.setAttributes(params);
        // The minimum width keeps narrow content from shrinking the window below the screen width
        // in pixels.
        window.getDecorView().setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }
}
