/*
 * Runs one-time startup setup. initSdks brings up the LitePal database layer, the Mtk utilities
 * and the Realtek core and DFU libraries, in that order, using only a Context. saveSetting writes
 * a key and then a value through the shared SettingsStore instance.
 */
package com.rd.rdbluetooth.utils;

import android.content.Context;

import com.rd.rdbluetooth.settings.SettingsStore;
import com.rd.rdmtk.MtkUtils;
import com.realsil.sdk.core.RtkConfigure;
import com.realsil.sdk.core.RtkCore;
import com.realsil.sdk.dfu.RtkDfu;

import org.litepal.LitePal;

/**
 * App 启动期初始化集中处理。
 */
public class AppInitializer {

    /**
     * 初始化第三方 SDK。
     */
    public static void initSdks(Context context) {
        LitePal.initialize(context);
        MtkUtils.initialize(context);
        initRtkSdk(context);
    }

    /**
     * 保存两项设置。
     */
    public static void saveSetting(Context context, String key, String value) {
        SettingsStore store = SettingsStore.getInstance(context);
        store.setKey(key);
        store.setValue(value);
    }

    /**
     * 初始化 Realtek DFU SDK。
     */
    private static void initRtkSdk(Context context) {
        // Debug mode and log printing are off, and logs use the tag dfuRtl. RtkCore is set up with
        // this configuration before RtkDfu is initialized.
        RtkConfigure configure = new RtkConfigure.Builder()
                .debugEnabled(false)
                .printLog(false)
                .logTag("dfuRtl")
                .build();
        RtkCore.initialize(context, configure);
        RtkDfu.initialize(context, false);
    }
}
