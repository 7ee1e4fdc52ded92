/*
 * Builds a c_2 from a package name and text lines, with fixed app ID and tag, an empty ticker and
 * the current time, and passes it to d.c.b.d.b.u(context).x; an empty package name is logged and
 * dropped.
 */
package com.rd.rdmtk.main;

import android.content.Context;

import com.rd.rdutils.LogUtils;
import com.rd.rdutils.NumberUtils;

import d.c.b.d.c_2;

public class MtkNotifier {

    public static void send(Context context, String packageName, String[] textList){
        if(NumberUtils.isEmpty(packageName)){
            LogUtils.error("Error! MtkNotificationUtils packageName isEmpty.");
            return;
        }
        c_2 notificationBean = new c_2();
        notificationBean.setActionsList(null);
        notificationBean.setAppID("MtkNotification");
        // Gives an ID from 1 to 1000000; two sends can draw the same value.
        notificationBean.setMsgId((int) (Math.random() * 1000000) + 1);
        notificationBean.setPackageName(packageName);
        notificationBean.setTag("MtkNotificationTag");
        notificationBean.setTextList(textList);
        notificationBean.setTickerText("");
        notificationBean.setWhen(System.currentTimeMillis());
        d.c.b.d.b.u(context).x(notificationBean);
    }

}
