/*
 * Sends each message to Android's log under the single tag RDLog. The many methods are aliases
 * that differ only in priority, from verbose through debug, info and warning up to error.
 * Filtering on the one tag therefore shows all of them.
 */
package com.rd.rdutils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {

    /**
     * Anyone filtering logcat by tag must match this exact string.
     */
    private static final String TAG = "RDLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void print(String msg) {
        Log.d(TAG, msg);
    }

    public static void printLog(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    /** 通知过滤的原因 */
    public static void logFilter(String msg) {
        Log.d(TAG, msg);
    }

    /** 通知处理的过程 */
    public static void logTrace(String msg) {
        Log.v(TAG, msg);
    }

    /** 通知的内容 */
    public static void logDetail(String msg) {
        Log.v(TAG, msg);
    }

    /** 发往手表的通知 */
    public static void logSend(String msg) {
        // Notifications sent to the watch log at info, above the debug and verbose levels used for
        // filter reasons, traces and details.
        Log.i(TAG, msg);
    }
}
