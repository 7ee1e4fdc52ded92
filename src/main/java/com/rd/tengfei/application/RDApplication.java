/*
 * Application that follows the connected device through event-bus events and reacts in the UI. The
 * latest device-status and battery events are cached for other screens. Certain codes show or
 * dismiss the find-phone dialog with its sound, or open the camera screen. Counting started
 * activities lets it tell the device, through DeviceCommandDispatcher, when the app enters or
 * leaves the foreground. onCreate registers the lifecycle callbacks, builds startActivityUtils and
 * subscribes to the bus before the base setup runs, so every later handler can use
 * startActivityUtils.
 */
package com.rd.tengfei.application;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import com.rd.rdbluetooth.bean.event.BatteryEvent;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.bean.event.EventBean;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdbluetooth.main.DeviceCommandDispatcher;
import com.rd.rdutils.StartActivityUtils;
import com.rd.rdutils.music.PlayAlert;
import com.rd.rdutils.toast.ToastUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.dialog.MessageDialog;
import com.rd.tengfei.ui.base.permission.PermissionUtils;
import com.rd.tengfei.ui.setting.CameraActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RDApplication extends BaseApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * This holds the most recent device-status event and stays null until the first one arrives.
     * isUnauthenticated and isDeviceDisconnected treat null as unauthenticated and disconnected.
     * The value is passed unchanged to the dispatcher calls.
     */
    private ChangesDeviceEvent changesDeviceEvent;
    private BatteryEvent batteryEvent;

    private MessageDialog reconnectDialog;
    private PlayAlert playAlert;
    private StartActivityUtils startActivityUtils;
    /**
     * This counts activities that are started but not yet stopped. Only the changes from 0 to 1
     * and from 1 to 0 send anything to the device.
     */
    private int activityCount = 0;
    /**
     * A single instance is created for the whole application and shared through getFindPhoneState.
     */
    private final FindPhoneState findPhoneState = new FindPhoneState();

    private void dismissReconnectDialog() {
        if (reconnectDialog == null) {
            return;
        }
        // The alert is stopped first, whether or not the dialog can be cancelled below.
        getPlayAlert().setAlerting(false);

        // From API 23, drawing a window from the application context needs overlay permission.
        // Without it the alert still stops, but the dialog is left alone.
        if (Build.VERSION.SDK_INT >= 23) {
            if (PermissionUtils.hasOverlayPermission(this)) {
                if (reconnectDialog.isShowing()) {
                    reconnectDialog.cancel();
                }
            }
        } else {
            if (reconnectDialog.isShowing()) {
                reconnectDialog.cancel();
            }
        }

    }

    /**
     * Each call builds a fresh dialog through createReconnectDialog, which first closes any dialog
     * still showing. The new dialog is not yet on screen, so the sound starts and the dialog
     * appears. On API 23 and later without overlay permission, nothing happens.
     */
    private void showReconnectDialog() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (PermissionUtils.hasOverlayPermission(this)) {
                reconnectDialog = createReconnectDialog();
                if (!reconnectDialog.isShowing()) {
                    getPlayAlert().setAlerting(true);
                    reconnectDialog.show();
                }
            }
        } else {
            reconnectDialog = createReconnectDialog();
            if (!reconnectDialog.isShowing()) {
                getPlayAlert().setAlerting(true);
                reconnectDialog.show();
            }

        }

    }

    private MessageDialog createReconnectDialog() {
        // Any dialog already on screen is closed and its alert stopped first, so at most one
        // find-phone dialog is shown at a time.
        if (reconnectDialog != null && reconnectDialog.isShowing()) {
            getPlayAlert().setAlerting(false);
            reconnectDialog.cancel();
        }
        reconnectDialog = new MessageDialog(this, true);
        reconnectDialog.setMessage(R.string.find_phone_message);
        // Confirming stops the sound and sends the cached device event through reconnectDevice.
        reconnectDialog.setConfirmListener(this::reconnectDevice);
        return reconnectDialog;
    }

    private void reconnectDevice() {
        getPlayAlert().setAlerting(false);
        DeviceCommandDispatcher.sendNordicOnly(this, changesDeviceEvent);

    }

    /**
     * Opening CameraActivity stops the launch watchdog. startActivityUtils is created in onCreate,
     * so this must not be called before that.
     */
    @Override
    public void addActivity(Activity activity) {
        super.addActivity(activity);

        if (activity instanceof CameraActivity) {
            startActivityUtils.stopWatchdog();
        }
    }

    /**
     * If no battery event has arrived yet, a default one is created and kept, so callers never get
     * null.
     */
    public BatteryEvent getBatteryEvent() {
        if (batteryEvent == null) {
            batteryEvent = new BatteryEvent();
        }
        return batteryEvent;
    }

    public ChangesDeviceEvent getChangesDeviceEvent() {
        return changesDeviceEvent;
    }

    public FindPhoneState getFindPhoneState() {
        return findPhoneState;
    }

    public PlayAlert getPlayAlert() {
        if (playAlert == null) {
            playAlert = new PlayAlert(this);
        }
        return playAlert;
    }

    //判断是否为未授权
    public boolean isUnauthenticated() {
        if (this.changesDeviceEvent == null) {
            return true;
        }
        return !this.changesDeviceEvent.getBleStatus().isAuthenticated();
    }

    //判断是否为断开状态
    public boolean isDeviceDisconnected() {
        if (this.changesDeviceEvent == null) {
            return true;
        }
        // Only state -2 counts as disconnected here. onEvent handles both -2 and -1 the same way.
        return this.changesDeviceEvent.getBleStatus().getState() == -2;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
        // For example, A starts (count 1, switch set to true), then B starts (2, nothing sent). A
        // stops (1, nothing sent), then B stops (0, switch set to false).
        activityCount++;
        if (activityCount == 1) {
            DeviceCommandDispatcher.setMtkSwitch(this, changesDeviceEvent, true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        activityCount--;
        if (activityCount == 0) {
            DeviceCommandDispatcher.setMtkSwitch(this, changesDeviceEvent, false);
        }
    }

    @Override
    public void onCreate() {

        //注册所有activity状态（打开 关闭）
        registerActivityLifecycleCallbacks(this);
        // This must exist before the bus registration below, because onEvent uses it for several
        // codes.
        startActivityUtils = new StartActivityUtils(this);
        //注册事件
        EventUtils.register(this);

        // The base initialisation runs only after the callbacks and the bus subscription are in
        // place.
        super.onCreate();
    }

    /**
     * Events are delivered on the main thread, so the dialog and toast calls below run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        if (event == null) {
            return;
        }

        if (event instanceof ChangesDeviceEvent) {
            // Every device event is cached, whatever its state.
            changesDeviceEvent = (ChangesDeviceEvent) event;
            int state = changesDeviceEvent.getBleStatus().getState();
            if (state == -2 || state == -1) {
                // On state -2 or -1, the watchdog stops and any find-phone dialog and its sound
                // are closed.
                startActivityUtils.stopWatchdog();
                dismissReconnectDialog();
            }
        } else if (event instanceof BatteryEvent) {
            batteryEvent = (BatteryEvent) event;
        } else if (event instanceof OtherEvent) {
            OtherEvent otherEvent = (OtherEvent) event;
            // Code 9001 shows the find-phone dialog and 9000 dismisses it. 8001 opens the camera
            // screen. 8000 stops the watchdog. 8003 only shows a toast when the camera setting is
            // off. Any other code is ignored.
            switch (otherEvent.getState()) {
                case 9001:
                    showReconnectDialog();
                    break;
                case 9000:
                    dismissReconnectDialog();
                    break;
                case 8001:
                    // With Remote Camera switched off, a toast asks to switch it on instead of the camera screen.
                    if (getBleSpUtils().getWatch().isCamera()) {
                        startActivityUtils.launchActivity(CameraActivity.class);
                    } else {
                        ToastUtils.showNormal(R.string.camera_switched_off);
                    }

                    break;
                case 8000:
                    startActivityUtils.stopWatchdog();
                    break;
                case 8003:
                    if (!getBleSpUtils().getWatch().isCamera()) {
                        ToastUtils.showNormal(R.string.camera_switched_off);
                    }
                    break;
            }
        }
    }

    /**
     * Whether the find-phone alert that MainActivity floats over the app (when overlay permission
     * is missing) is on screen.
     */
    public static class FindPhoneState {
        private boolean dialogShowing;

        public void setDialogShowing(boolean dialogShowing) {
            this.dialogShowing = dialogShowing;
        }
    }
}
