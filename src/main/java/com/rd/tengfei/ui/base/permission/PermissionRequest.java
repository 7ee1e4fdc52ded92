/*
 * Prepares and launches a runtime permission request from an activity. with creates the request
 * and loads the permission descriptions from a string-array resource, and the setters chain to set
 * the title, message, style and item list. requestPermission then drops items that are already
 * granted. It either calls onFinish at once or opens MyPermissionActivity, passing the settings as
 * intent extras and the callback through a static setter.
 */
package com.rd.tengfei.ui.base.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.rd.runlucky.bdnotification.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class PermissionRequest {
    private Activity activity;
    private int permissionType;
    private String title;
    private String message;
    private int styleId = -1;
    private PermissionCallback callback;
    private List<PermissionItem> permissions;
    /**
     * Names, images and the loaded descriptions are parallel arrays, and buildPermissions indexes
     * all three by the description count, so the resource array must hold at most three entries.
     */
    private String[] permissionNames = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};
    private String[] permissionDescriptions;
    private int[] permissionImages = new int[]{R.drawable.permission_ic_storage, R.drawable.permission_ic_location, R.drawable.permission_ic_camera};
    private int colorFilter = 0;
    private int animStyle = -1;

    public PermissionRequest(Activity activity) {
        this.activity = activity;
        permissionDescriptions = activity.getResources().getStringArray(R.array.permissions_desc);
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(
                context,
                permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    /**
     * Pairs the name, description and image at the same index into one item, so index 1 gives fine
     * location with the second description and the location icon.
     */
    private List<PermissionItem> buildPermissions() {
        List<PermissionItem> permission = new ArrayList<>();
        for (int i = 0; i < permissionDescriptions.length; i++) {
            permission.add(new PermissionItem(permissionNames[i], permissionDescriptions[i], permissionImages[i]));
        }
        return permission;
    }

    private void startPermissionActivity() {
        Intent intent = new Intent(activity, MyPermissionActivity.class);
        intent.putExtra("data_title", title);
        intent.putExtra("data_permission_type", permissionType);
        intent.putExtra("data_msg", message);
        intent.putExtra("data_color_filter", colorFilter);
        intent.putExtra("data_style_id", styleId);
        intent.putExtra("data_anim_style", animStyle);
        // The cast requires the list to be Serializable; the default ArrayList is, and a list
        // given to setPermissions must be too.
        intent.putExtra("data_permissions", (Serializable) permissions);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.hp_fade_in, R.anim.hp_no_anim);
        MyPermissionActivity.setCallback(callback);
    }

    public void requestPermission(PermissionCallback callback) {
        // Below Android M permissions are granted at install, so the callback finishes at once
        // without any screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }
        // The default list is built only when setPermissions was not called.
        if (permissions == null) {
            permissions = new ArrayList<>();
            permissions.addAll(buildPermissions());
        }
        // Granted items are removed from the list itself, including a list passed to
        // setPermissions. With storage and camera already granted, only the location item remains
        // and the screen shows one entry.
        for (Iterator<PermissionItem> iterator = permissions.listIterator(); iterator.hasNext(); ) {
            PermissionItem pBean = iterator.next();
            if (hasPermission(activity, pBean.Permission)) {
                iterator.remove();
            }
        }
        this.callback = callback;
        // When nothing is left to ask, onFinish is called directly and no activity is started.
        if (permissions.size() > 0) {
            startPermissionActivity();
        } else {
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    public PermissionRequest setMessage(String message) {
        this.message = message;
        return this;
    }

    public PermissionRequest setPermissions(List<PermissionItem> permission) {
        this.permissions = permission;
        return this;
    }

    public PermissionRequest setStyleId(int styleId) {
        this.styleId = styleId;
        return this;
    }

    public PermissionRequest setTitle(String title) {
        this.title = title;
        return this;
    }
}
