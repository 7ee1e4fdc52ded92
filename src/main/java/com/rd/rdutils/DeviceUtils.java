package com.rd.rdutils;

import android.os.Build;

import java.util.Locale;

/**
 * 手机厂商/系统差异工具类
 */
public class DeviceUtils {

    private static String manufacturer() {
        // Lower-cased with Locale.ENGLISH so the checks match however the maker is capitalised and
        // the device locale cannot alter the letters.
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
    }

    /**
     * 这些厂商的系统不让后台应用直接启动界面，需要定时把应用拉回前台
     */
    public static boolean needsWatchdog() {
        String m = manufacturer();
        return m.contains("xiaomi") || m.contains("vivo") || m.contains("oppo");
    }

    /**
     * 华为/荣耀手机的外放提醒要用通话模式
     */
    public static boolean isCommunicationModeDevice() {
        String m = manufacturer();
        return m.contains("huawei") || m.contains("honor");
    }

    /**
     * EMUI/HarmonyOS 系统的外放提醒要用通话模式（贴牌机也适用）
     */
    public static boolean isCommunicationModeSystem() {
        // Checks the build display string, so rebranded phones running these systems also match.
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY.toLowerCase(Locale.ENGLISH);
        return display.contains("emui") || display.contains("harmony");
    }

    /**
     * 正在响铃的来电是否已写进通话记录。
     * Android writes a call to the call log only when it ends, so a ringing call is not in it yet.
     */
    public static boolean isCurrentCallInLog() {
        // Always false, for the reason above; callers cannot find the ringing call in the log.
        return false;
    }
}
