/*
 * Builds a notification for background location, with a low-importance channel on Android 8.0 and
 * later. The manager and channel sit in static fields shared by every call, and the channel is
 * registered again on each call. The title is the app label and the text a string resource. Any
 * exception yields null, so callers must handle a null notification.
 */
package com.rd.rdmap.share;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.rd.rdmap.R;

public class NotificationUtils {

    private static NotificationManager notificationManager = null;

    static private NotificationChannel channel = null;

    static public Notification buildNotification(Context context){
        Notification notification = null;
        try {
            Context appContext = context.getApplicationContext();
            Notification.Builder builder = null;
            if (Build.VERSION.SDK_INT >= 26) {// Android 8.0
                if (notificationManager == null) {
                    notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                }
                // The package name doubles as channel id, so all these notifications share a
                // single channel.
                String channelId = appContext.getPackageName();
                if (channel == null) {
                    channel = new NotificationChannel(channelId, "AMapBackgroundLocation",NotificationManager.IMPORTANCE_LOW);
                    channel.enableLights(true);
                    channel.setLightColor(Color.GREEN);
                    //是否允许显示桌面角标
                    channel.setShowBadge(false);
                    channel.setDescription("");
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    //是否允许震动
                    channel.enableVibration(false);
                    //不设置铃声
                    channel.setSound(null, null);
                }
                // Creating a channel whose id already exists does not reset settings the user
                // changed, so repeating this call is harmless.
                notificationManager.createNotificationChannel(channel);

                builder = new Notification.Builder(appContext,channelId);
            } else {
                builder = new Notification.Builder(appContext);
            }

            int smallIconId = R.mipmap.ic_launcher;
            builder.setSmallIcon(smallIconId) // 设置状态栏内的小图标
                    .setContentTitle(getAppName(appContext))
                    .setContentText(context.getResources().getString(R.string.sport_bottom_title))
                    .setWhen(System.currentTimeMillis());
            //设置通知时间
            notification = builder.build(); // 获取构建好的Notification
        }catch (Exception e){
            e.printStackTrace();
        }
        return notification;
    }

    /**
     * 获取应用名称
     */
    public static String getAppName(Context context){
        try {
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Throwable e){
            e.printStackTrace();
        }
        return "";
    }



}
