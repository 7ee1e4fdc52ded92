// Stand-in for the Realsil SDK's firmware-update module (com.realsil.sdk.dfu.RtkDfu), which is not
// served here: initialisation only; it keeps the application context and the debug flag.
package com.realsil.sdk.dfu;

import android.content.Context;

public class RtkDfu {

    private static Context context;
    private static boolean debug;

    public static void initialize(Context ctx, boolean isDebug) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        debug = isDebug;
    }
}
