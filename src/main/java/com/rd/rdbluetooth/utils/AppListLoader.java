/*
 * Scans the device's launcher activities in a background task. It keeps non-system apps, leaving
 * out this app and any package from PageNameResolver.getAllPackages, and appends each app it has
 * not seen before to the passed-in AppNotificationOtherListBean as an AppNotificationOtherBean.
 * The constructor starts the task itself, so creating an instance is enough to start a scan. The
 * other-notification bean belongs to the caller and is changed in place rather than returned. When
 * the scan ends, onPostExecute calls the listener's onDataChanged, and loadAppIcon supplies icons
 * for the listed packages.
 */
package com.rd.rdbluetooth.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import androidx.core.content.ContextCompat;

import com.rd.rdbluetooth.R;
import com.rd.rdbluetooth.bean.notification.AppNotificationOtherBean;
import com.rd.rdbluetooth.bean.notification.AppNotificationOtherListBean;
import com.rd.rdutils.AppUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.appdetect.PageNameResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppListLoader extends AsyncTask<Object, Integer, HashMap<String, ResolveInfo>> {
    private Context context;
    private DataChangeListener listener;

    /**
     * Maps each package name to its launcher ResolveInfo; if a package has several launcher
     * activities, the last one queried replaces the earlier ones.
     */
    private HashMap<String, ResolveInfo> launchableApps = new HashMap<>();
    private PackageManager packageManager;
    private String ownPackage;
    private ArrayList<String> skipPackages;
    private AppNotificationOtherListBean otherNotificationList;


    /**
     * The own package name, skip list and PackageManager are read before execute() because
     * doInBackground uses them; since execute() runs here and an AsyncTask executes once, each
     * instance performs exactly one scan.
     */
    public AppListLoader(Context context, AppNotificationOtherListBean otherNotificationList, DataChangeListener listener) {
        this.context = context;
        this.listener = listener;
        this.otherNotificationList = otherNotificationList;

        ownPackage = AppUtils.getPackageInfo(context).packageName;
        skipPackages = PageNameResolver.getAllPackages(this.context);
        packageManager = context.getPackageManager();

        execute();
    }

    /**
     * Linear search by page name; an empty list gives false.
     */
    private boolean containsPageName(ArrayList<AppNotificationOtherBean> list, String pageName) {
        if (list.isEmpty()) {
            return false;
        }

        for (AppNotificationOtherBean notificationOtherBean : list) {
            if (notificationOtherBean.getPageName().equals(pageName)) {
                return true;
            }
        }

        return false;
    }


    @Override
    protected HashMap<String, ResolveInfo> doInBackground(Object[] objects) {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> list = packageManager.queryIntentActivities(mainIntent, 0);
        ArrayList<AppNotificationOtherBean> arrayList = new ArrayList<>();

        // Each entry is handled on its own: an exception while reading one entry is printed and
        // the loop continues with the next.
        for (ResolveInfo resolveInfo : list) {
            try {
                String packageName = resolveInfo.activityInfo.packageName;
                String appName = resolveInfo.loadLabel(packageManager).toString();
                //程序没有实现应用名或者是系统应用
                if (NumberUtils.isEmpty(appName) || isSystemApp(resolveInfo)) {
                    continue;
                }
                //其他情况
                if (!ownPackage.equals(packageName)) {
                    if (!skipPackages.contains(packageName)) {
                        launchableApps.put(packageName, resolveInfo);

                        // An app is added once only: it is skipped if it is already in the stored
                        // other list or was already collected in this scan, so repeated scans add
                        // no duplicates.
                        if (!containsPageName(otherNotificationList.getList(), packageName) && !containsPageName(arrayList, packageName)) {
                            arrayList.add(new AppNotificationOtherBean(packageName, appName));
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The new entries are added to the caller's list from the background thread, before
        // onPostExecute runs; nothing is persisted here.
        otherNotificationList.getList().addAll(arrayList);

        return launchableApps;
    }


    /**
     * Falls back to the notification_other mipmap when the package is no longer installed.
     */
    public Drawable loadAppIcon(String packageName) {
        Drawable icon;
        try {
            icon = context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            icon = ContextCompat.getDrawable(context, R.mipmap.notification_other);
        }

        return icon;
    }

    public boolean isSystemApp(ResolveInfo resolveInfo) {
        return (resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    @Override
    protected void onPostExecute(HashMap<String, ResolveInfo> resolveInfoHashMap) {
        // onPostExecute runs on the main thread, so the listener is notified there; the map
        // assigned is the same object the task filled.
        launchableApps = resolveInfoHashMap;
        super.onPostExecute(resolveInfoHashMap);
        listener.onDataChanged();
    }
}
