/*
 * Declares only a constructor, which takes a Context and does nothing with it.
 */
package com.rd.rdutils;

import android.content.Context;

/**
 * 音量调节工具
 *
 */
public class VolumeUtils {

    public VolumeUtils(Context context) {
    }

}
