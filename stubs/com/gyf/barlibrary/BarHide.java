/*
 * Stand-in for com.gyf.barlibrary.BarHide of the ImmersionBar library, which is not served here.
 * Only the value the app passes to ImmersionBar.hideBar.
 */
package com.gyf.barlibrary;

/**
 * Which system bar ImmersionBar.hideBar hides.
 */
public enum BarHide {
    /**
     * Only this value here; the library also has FLAG_HIDE_STATUS_BAR, FLAG_HIDE_BAR and
     * FLAG_SHOW_BAR.
     */
    FLAG_HIDE_NAVIGATION_BAR
}
