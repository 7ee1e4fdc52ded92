/*
 * Application base class that keeps a stack of live activities and sets up shared services before
 * any screen runs. MultiDex is installed in attachBaseContext, then onCreate initialises toasts
 * and the SDKs. Subclasses get a lazily built BleSpUtils and can override the lifecycle callbacks,
 * which are empty here. The class does not register itself for those callbacks; a subclass must do
 * that.
 */
package com.rd.tengfei.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.rd.rdbluetooth.utils.AppInitializer;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.toast.ToastUtils;
import com.rd.tengfei.ui.main.MainActivity;

import java.util.Stack;

import org.litepal.R;

public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private BleSpUtils bleSpUtils;
    /**
     * Each activity appears at most once, because addActivity skips one already present.
     * removeActivity ignores an activity that was never added.
     */
    private Stack<Activity> activityStack;

    public BaseApplication() {
        activityStack = new Stack<Activity>();
    }

    public void addActivity(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs in attachBaseContext, before onCreate, so classes in secondary dex files can
        // already be loaded when application code starts.
        MultiDex.install(this);
    }

    /**
     * The instance is built on the first call and the same one is returned afterwards, so callers
     * share one set of stored settings.
     */
    public BleSpUtils getBleSpUtils() {
        if (bleSpUtils == null) {
            bleSpUtils = new BleSpUtils(this);
        }
        return bleSpUtils;
    }

    public void removeActivity(Activity activity) {
        if (activityStack.contains(activity)) {
            activityStack.remove(activity);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.log("onCreate = BaseApplication");
        ToastUtils.init(this);
        AppInitializer.initSdks(this);
        AppInitializer.saveSetting(this, MainActivity.class.getName(), getString(R.string.app_name));
    }

    /**
     * All lifecycle callbacks are empty here. RDApplication overrides onActivityStarted and
     * onActivityStopped and calls these first.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
