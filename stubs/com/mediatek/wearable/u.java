// Stand-in for MediaTek's wearable SDK (not served): one of its built-in controllers, registered by MtkUtils.
package com.mediatek.wearable;

public class u extends d_2 {
    private static u instance;

    private u() {
        super("u", 0);
    }

    public static synchronized u q() {
        if (instance == null) {
            instance = new u();
        }
        return instance;
    }
}
