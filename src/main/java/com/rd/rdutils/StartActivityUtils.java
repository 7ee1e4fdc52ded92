/*
 * Starts an Activity from a stored Context. When DeviceUtils.needsWatchdog() is true, it also runs
 * a Timer whose task first fires 1.5 s later and then every second. On each tick it checks whether
 * the app process is in the foreground. If it is not, the app's task is moved to front; if it is,
 * the target Activity is started again. The target class and the timer are instance fields:
 * launchActivity sets the target, startWatchdog replaces any earlier timer, and only stopWatchdog
 * ends the repeating checks.
 */
package com.rd.rdutils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动工具类
 */
public class StartActivityUtils {
    private Context context;
    private Timer timer;
    private Class targetActivity;

    public StartActivityUtils(Context context){

        this.context = context;
    }

    /**
     * 判断程序是否在前台
     * @param context 上下文
     * @return false不在前台,true前台
     */
    private boolean isAppInForeground(Context context) {
        // Looks through the running processes for this app's process name at
        // IMPORTANCE_FOREGROUND; a match at any other importance does not count.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 不在前台时把本应用的任务移到前台，在前台时启动指定Activity
     * @param cls 要启动的Activity
     */
    private void relaunchActivity(Class cls) {
        boolean appInForeground = isAppInForeground(context);
        if (!appInForeground) {
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Inspects up to 100 running tasks; the first task whose top activity belongs to this
            // package is moved to front, and the loop stops there.
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo taskInfo : tasks) {
                if (taskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                    activityManager.moveTaskToFront(taskInfo.id, 0);
                    break;
                }
            }
        }else {
            // Runs on every tick while the app is in the foreground. FLAG_ACTIVITY_NEW_TASK is
            // required when starting an Activity from a non-Activity Context.
            Intent intent = new Intent(context, cls);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        }
    }

    public  void launchActivity(Class targetActivityClass) {
        // Stored before branching, because the timer task reads this field on every tick.
        this.targetActivity = targetActivityClass;
        if (DeviceUtils.needsWatchdog()) {
            startWatchdog();
        }else {
            Intent intent = new Intent(context, targetActivityClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    /**
     * 启动目标Activity，并定时检查，把应用拉回前台
     */
    private  void startWatchdog() {
        // 停止之前的定时器任务
        stopWatchdog();

        // Timer runs its tasks on its own background thread, so relaunchActivity is called off the
        // main thread.
        timer = new Timer();
        TimerTask startTimer = new TimerTask() {
            @Override
            public void run() {
                LogUtils.log("startTimer");
                // Nothing in this class resets targetActivity to null, so this branch is reached
                // only if it was null from the start; otherwise the timer runs until stopWatchdog.
                if (targetActivity == null) {
                    stopWatchdog();
                }else{
                    relaunchActivity(targetActivity);
                }
            }
        };

        // First check after 1500 ms, then one every 1000 ms.
        timer.schedule(startTimer,1500, 1000);

        // The target is started at once as well; the timer only handles the later ticks.
        Intent intent = new Intent(context, targetActivity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * 停止定时器
     */
    public void stopWatchdog() {
        if (timer != null) {
            // A cancelled Timer cannot be reused. Setting the field to null lets the next
            // startWatchdog create a fresh Timer, and makes repeated stop calls harmless.
            timer.cancel();
            timer = null;
        }
    }
}
