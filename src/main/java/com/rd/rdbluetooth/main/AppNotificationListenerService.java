/*
 * Runs as the app's notification listener: each posted notification is logged and handed to a
 * NotificationServiceUtils built in onCreate. While the service is alive it is subscribed to the
 * event bus and tells that helper to reload its page names when an OtherEvent with
 * STATE_APP_NOTIFICATION_UP_DATA arrives. Static helpers let the rest of the app check whether
 * listener access is granted, ask for it and open the system settings. They also check that the
 * service runs in this process, reporting the result as an OtherEvent and toggling the component
 * off and on when it does not.
 */
package com.rd.rdbluetooth.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationManagerCompat;
import androidx.multidex.MultiDex;

import com.rd.rdbluetooth.R;
import com.rd.rdbluetooth.bean.event.EventBean;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdbluetooth.utils.NotificationServiceUtils;
import com.rd.rdutils.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppNotificationListenerService extends NotificationListenerService {

    private NotificationServiceUtils notificationUtils;

    /**
     * Counts the service as running only when this component appears with the current process id.
     * A match in another process, or no match, posts NotificationServiceFailure and toggles the
     * component. A null service list returns without posting anything.
     */
    public static void ensureCollectorRunning2(Context context) {
        ComponentName collectorComponent = new ComponentName(context, AppNotificationListenerService.class);
        LogUtils.v("ensureCollectorRunning collectorComponent: " + collectorComponent);
        boolean collectorRunning = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);

        if (runningServices == null) {
            LogUtils.w("ensureCollectorRunning() runningServices is NULL");
            return;
        }
        for (ActivityManager.RunningServiceInfo service : runningServices) {
            if (!service.service.equals(collectorComponent)) {
                continue;
            }

            // A clientLabel of 0 means there is no label resource, so 0 is printed instead of
            // looking up a string.
            LogUtils.w("ensureCollectorRunning service - pid: " + service.pid + ", currentPID: " + Process.myPid() + ", clientPackage: " + service.clientPackage + ", clientCount: " + service.clientCount
                    + ", clientLabel: " + ((service.clientLabel == 0) ? "0" : "(" + context.getResources().getString(service.clientLabel) + ")"));

            if (service.pid == Process.myPid()) {
                collectorRunning = true;
                break;
            }
        }
        if (collectorRunning) {
            LogUtils.d("ensureCollectorRunning: collector is running");
            EventUtils.post(new OtherEvent(OtherEvent.NotificationServiceRuning));
            return;
        }
        EventUtils.post(new OtherEvent(OtherEvent.NotificationServiceFailure));
        LogUtils.d("ensureCollectorRunning: collector not running, reviving...");
        toggleNotificationListenerService2(context);
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        // Checks by package name, so it returns true when any listener component of this app has
        // access, not only this class.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Builds a dialog that cannot be dismissed by back or outside touch, so the user must pick a
     * button. When finishOnCancel is true, the context must be an Activity, because the cancel
     * button casts it and finishes it.
     */
    public static void showPermissionDialog(Context context, boolean finishOnCancel) {
        final Resources r = context.getResources();
        (new AlertDialog.Builder(context)).setCancelable(false).setTitle(r.getString(R.string.notifyTitle))
                .setMessage(r.getString(R.string.hint_request_alert_app))
                .setPositiveButton(r.getString(R.string.app_sure), (dialog, which) -> {
                    AppNotificationListenerService.openNotificationSettings(context);
                    dialog.dismiss();
                }).setNegativeButton(r.getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
            if (finishOnCancel) {
                ((Activity) context).finish();
            }
        }).show();
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        // starting from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Only asks the system to start the service; static synchronized makes callers take turns on
     * the class lock. Working as a listener still depends on the user granting notification
     * access.
     */
    public static synchronized void startListenerService(Context context) {
        context.startService(new Intent(context, AppNotificationListenerService.class));
    }

    /**
     * Disables and re-enables the listener component so the system rebinds it.
     *
     * @param context
     */
    private static void toggleNotificationListenerService2(Context context) {
        LogUtils.d("toggleNotificationListenerService() called");
        ComponentName thisComponent = new ComponentName(context, AppNotificationListenerService.class);
        PackageManager pm = context.getPackageManager();
        // Disabling and then enabling leaves the component enabled, and DONT_KILL_APP keeps the
        // app's process running across both changes.
        pm.setComponentEnabledSetting(thisComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(thisComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i("onCreate");
        MultiDex.install(AppNotificationListenerService.this);
        // Must be built before EventUtils.register: the subscriber is sticky, EventBus can deliver
        // a stored sticky event during register, and onEvent dereferences notificationUtils.
        notificationUtils = new NotificationServiceUtils(AppNotificationListenerService.this);
        EventUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering before clearing the filters stops any further event from reaching the
        // helper after its filters are cleared.
        EventUtils.unregister(this);
        notificationUtils.clearFilters();
    }

    /**
     * EventBus delivers subclass events to an EventBean subscriber by default, so every app event
     * type arrives here on the main thread. Only an OtherEvent with STATE_APP_NOTIFICATION_UP_DATA
     * causes a reload; every other event is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean baseEvent) {
        if (baseEvent == null)
            return;
        if (baseEvent instanceof OtherEvent) {
            if (((OtherEvent) baseEvent).getState() == OtherEvent.STATE_APP_NOTIFICATION_UP_DATA)
                notificationUtils.loadPageNames();
        }
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        LogUtils.i("onListenerConnected");
    }
    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        LogUtils.i("onListenerDisconnected");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification notification) {
        super.onNotificationPosted(notification);
        // Every notification's package name is logged, and what happens to the notification is
        // left to NotificationServiceUtils.
        LogUtils.v("onNotificationPosted=" + notification.getPackageName());
        notificationUtils.onNotificationPosted(notification);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification notification) {
        // Removals are not forwarded; only the superclass method runs.
        super.onNotificationRemoved(notification);
    }

}
