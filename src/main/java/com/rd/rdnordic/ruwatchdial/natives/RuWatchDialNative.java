/*
 * Declares two static native methods that each take a string and return a byte array; the
 * RuWatchDial-lib library is loaded once, when the class initializes.
 */
package com.rd.rdnordic.ruwatchdial.natives;

/**
 * ru表盘NDK 方法,生成bin
 */
public class RuWatchDialNative {

    static {
        // 加载 .so 库
        System.loadLibrary("RuWatchDial-lib");
    }

    public static native byte[] imageToBmp(String str, boolean is4444, boolean isColorful);

    public static native byte[] watchFaceMakeBin(String str);

}
