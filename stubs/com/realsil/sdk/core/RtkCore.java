// Stand-in for the Realsil SDK's core (com.realsil.sdk.core.RtkCore), which is not served here:
// initialisation only. It keeps the application context and the configuration; with printLog on
// it logs under the configured tag.
package com.realsil.sdk.core;

import android.content.Context;
import android.util.Log;

public class RtkCore {

    private static Context context;
    private static RtkConfigure configure;

    public static void initialize(Context ctx, RtkConfigure cfg) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        configure = cfg;
        if (cfg.isPrintLog()) {
            Log.d(cfg.getLogTag(), "RtkCore initialized");
        }
    }
}
