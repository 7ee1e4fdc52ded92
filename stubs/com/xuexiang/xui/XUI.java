/*
 * Stand-in for the XUI library's XUI entry class (com.xuexiang:xui), which is not served here.
 * Only the members the app calls: it keeps the application context and the default typeface.
 */
package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

public class XUI {

    private static Application sContext;

    private static Typeface sDefaultTypeface;

    public static void init(Application context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    /** The typeface set for the app's texts; none has been set, so null. */
    public static Typeface getDefaultTypeface() {
        return sDefaultTypeface;
    }
}
