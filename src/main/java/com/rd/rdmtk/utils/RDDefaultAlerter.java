/*
 * Subclass of DefaultAlerter that adds nothing; the constructor only forwards the context.
 */
package com.rd.rdmtk.utils;

import android.content.Context;

import app.alarm.DefaultAlerter;

/**
 * 手表发起的提醒 (查找手机): 响铃并振动, 即 app.alarm.DefaultAlerter.
 */
public class RDDefaultAlerter extends DefaultAlerter {

    public RDDefaultAlerter(Context context) {
        super(context);
    }
}
