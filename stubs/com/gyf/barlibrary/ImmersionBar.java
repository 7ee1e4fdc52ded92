/*
 * Stand-in for com.gyf.barlibrary.ImmersionBar (ImmersionBar library), which is not served here.
 * Only the members the app calls, under the names it calls them: with/b0 (with), J (status bar
 * colour), L (dark status bar icons), W (dark navigation bar icons), X (title bar view), hideBar,
 * E (apply) and n (release). Everything is applied to the window of the activity or dialog.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

/**
 * Collects the bar settings and writes them to the window in E().
 */
public class ImmersionBar {
    private Activity activity;
    private Window window;
    private View titleBar;
    private BarHide barHide;
    private int statusBarColor = Color.TRANSPARENT;
    private boolean statusDarkFont;
    private float statusAlpha;
    private boolean navigationDarkIcon;
    private float navigationAlpha;

    private ImmersionBar(Activity activity, Window window) {
        this.activity = activity;
        this.window = window;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, activity.getWindow());
    }

    /**
     * The same as with(activity).
     */
    public static ImmersionBar b0(Activity activity) {
        return with(activity);
    }

    /**
     * Styles the dialog's own window; the activity gives the resources.
     */
    public static ImmersionBar with(Activity activity, Dialog dialog) {
        return new ImmersionBar(activity, dialog.getWindow());
    }

    /**
     * Status bar colour, as a colour resource.
     */
    public ImmersionBar J(int colorResId) {
        statusBarColor = ContextCompat.getColor(activity, colorResId);
        return this;
    }

    /**
     * Dark status bar icons; where the system can't draw them (before API 23) the bar colour is
     * darkened by alpha instead, so light icons stay readable.
     */
    public ImmersionBar L(boolean darkFont, float alpha) {
        statusDarkFont = darkFont;
        statusAlpha = alpha;
        return this;
    }

    /**
     * Dark navigation bar icons; before API 26 the navigation bar is darkened by alpha instead.
     */
    public ImmersionBar W(boolean darkIcon, float alpha) {
        navigationDarkIcon = darkIcon;
        navigationAlpha = alpha;
        return this;
    }

    /**
     * A title view that is drawn under the status bar and padded down by its height.
     */
    public ImmersionBar X(View view) {
        titleBar = view;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide;
        return this;
    }

    /**
     * Applies the settings to the window.
     */
    public void E() {
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // There is no version check here. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and setStatusBarColor
        // need API 21, while ImmersionBar also serves API 19 through a translucent status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        int color = statusBarColor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (statusDarkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (statusDarkFont) {
            color = ColorUtils.blendARGB(color, Color.BLACK, statusAlpha);
        }
        window.setStatusBarColor(color);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (navigationDarkIcon) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        } else if (navigationDarkIcon) {
            window.setNavigationBarColor(ColorUtils.blendARGB(window.getNavigationBarColor(), Color.BLACK, navigationAlpha));
        }

        if (barHide == BarHide.FLAG_HIDE_NAVIGATION_BAR) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        if (titleBar != null) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            int statusBarHeight = getStatusBarHeight();
            ViewGroup.LayoutParams params = titleBar.getLayoutParams();
            // A fixed height grows by the padding, so the title row keeps its own height.
            if (params != null && params.height > 0) {
                params.height += statusBarHeight;
                titleBar.setLayoutParams(params);
            }
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Releases the activity, window and title view; the window keeps its styling.
     */
    public void n() {
        activity = null;
        window = null;
        titleBar = null;
    }

    private int getStatusBarHeight() {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
