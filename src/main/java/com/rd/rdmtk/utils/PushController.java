/*
 * Singleton MTK SDK controller of type 9 that passes a set holding the mtk_notification tag to l
 * and adds nothing else. getInstance ignores its context argument.
 */
package com.rd.rdmtk.utils;

import android.content.Context;

import com.mediatek.wearable.d_2;

import java.util.HashSet;

/**
 * MTK SDK 控制器: 消息推送 (mtk_notification) 的应答.
 */
public class PushController extends d_2 {

    private static PushController instance;

    private PushController() {
        super("PushController", 9);
        HashSet<String> tags = new HashSet<>();
        tags.add("mtk_notification");
        l(tags);
    }

    public static synchronized PushController getInstance(Context context) {
        if (instance == null) {
            instance = new PushController();
        }
        return instance;
    }
}
