// Stand-in for MediaTek's wearable SDK (not served): its remote camera controller, registered by MtkUtils.
package com.mediatek.camera.service;

import com.mediatek.wearable.d_2;

public class b extends d_2 {
    private static b instance;

    private b() {
        super("b", 0);
    }

    public static synchronized b n() {
        if (instance == null) {
            instance = new b();
        }
        return instance;
    }
}
