// Stand-in for MediaTek's wearable SDK (not served): its weather controller, registered by MtkUtils.
package com.mediatek.ctrl.yahooweather;

import android.content.Context;

import com.mediatek.wearable.d_2;

public class e_2 extends d_2 {
    private static e_2 instance;

    private e_2() {
        super("e_2", 0);
    }

    public static synchronized e_2 q(Context context) {
        if (instance == null) {
            instance = new e_2();
        }
        return instance;
    }
}
