/*
 * Looks up this app's own PackageInfo, with no extra flags.
 */
package com.rd.rdutils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息工具类
 */
public class AppUtils {

    /**
     * 本应用的包信息，获取失败返回 null
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only printed to the log; the method then falls through to
            // return null.
            e.printStackTrace();
        }
        return null;
    }
}
