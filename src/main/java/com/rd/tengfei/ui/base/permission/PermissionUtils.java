package com.rd.tengfei.ui.base.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.rd.runlucky.bdnotification.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import me.weyye.hipermission.PermissionItem;

/**
 * Permission checks, and the requests the screens make: each asks through PermissionRequest for
 * the permissions of one PermissionType and reports the result for that type.
 */
public class PermissionUtils {

    /**
     * Held strongly, so the helper must not outlive its screen. BaseActivity keeps one per screen.
     */
    private Activity activity;

    public PermissionUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Before API 23 no overlay permission exists, so it counts as held.
     */
    public static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * Only checks the permission; nothing is requested here.
     */
    public boolean hasSmsPermission() {
        return PermissionRequest.hasPermission(activity, Manifest.permission.READ_SMS);
    }

    public boolean hasCallLogPermission() {
        return PermissionRequest.hasPermission(activity, Manifest.permission.READ_CALL_LOG);
    }

    /**
     * Phone call reminders: the call log, which gives the caller's number.
     */
    public void requestPermission(PermissionResultListener listener) {
        // The result reaches the listener tagged PermissionType.PhoneCall.
        request(PermissionType.PhoneCall, listener,
                new PermissionItem(Manifest.permission.READ_CALL_LOG, activity.getString(R.string.permission_call_log), R.drawable.permission_ic_call));
    }

    /**
     * SMS reminders: reading the messages.
     */
    public void requestPermissionWithSettings(PermissionResultListener listener) {
        // Asks only for READ_SMS. The result is tagged PermissionType.Sms.
        request(PermissionType.Sms, listener,
                new PermissionItem(Manifest.permission.READ_SMS, activity.getString(R.string.permission_sms), R.drawable.permission_ic_sms));
    }

    /**
     * Taking or choosing a photo and saving it.
     */
    public void requestCameraPermission(PermissionResultListener listener) {
        // Camera and storage go in one request and are reported once, as CameraAndStorage.
        request(PermissionType.CameraAndStorage, listener, cameraItem(), storageItem());
    }

    /**
     * Scanning for a watch.
     */
    public void requestLocationPermission(PermissionResultListener listener) {
        request(PermissionType.Location, listener, locationItem());
    }

    /**
     * Scanning a watch's code, then searching for it.
     */
    public void requestConnectPermission(PermissionResultListener listener) {
        request(PermissionType.CameraAndLocation, listener, cameraItem(), locationItem());
    }

    /**
     * Counting steps during a phone sport; before API 29 this needs no permission.
     */
    public void requestSportPermission(PermissionResultListener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // No items here, but the listener still hears back for Sport through the same path as
            // on newer versions.
            request(PermissionType.Sport, listener);
        } else {
            request(PermissionType.Sport, listener,
                    new PermissionItem(Manifest.permission.ACTIVITY_RECOGNITION, activity.getString(R.string.permission_sport), R.drawable.permission_ic_sensors));
        }
    }

    /**
     * Every request goes through here. The type tags the result so that one listener can serve
     * several requests.
     */
    private void request(PermissionType type, PermissionResultListener listener, PermissionItem... items) {
        // The request removes granted items from the list, so it gets a list of its own.
        List<PermissionItem> permissions = new ArrayList<>(Arrays.asList(items));
        String appName = activity.getString(R.string.app_name);
        PermissionRequest.with(activity)
                .setTitle(activity.getString(R.string.permission_dialog_title))
                .setMessage(String.format(Locale.ENGLISH, activity.getString(R.string.permission_dialog_message), appName))
                .setPermissions(permissions)
                .requestPermission(new PermissionCallbackAdapter(listener, type));
    }

    // Names and icons as PermissionRequest gives them: storage, location, camera.
    private PermissionItem storageItem() {
        // permissions_desc must have at least three entries: 0 storage, 1 location, 2 camera. A
        // shorter array throws ArrayIndexOutOfBoundsException.
        String[] desc = activity.getResources().getStringArray(R.array.permissions_desc);
        return new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, desc[0], R.drawable.permission_ic_storage);
    }

    private PermissionItem locationItem() {
        String[] desc = activity.getResources().getStringArray(R.array.permissions_desc);
        return new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, desc[1], R.drawable.permission_ic_location);
    }

    private PermissionItem cameraItem() {
        String[] desc = activity.getResources().getStringArray(R.array.permissions_desc);
        return new PermissionItem(Manifest.permission.CAMERA, desc[2], R.drawable.permission_ic_camera);
    }
}
