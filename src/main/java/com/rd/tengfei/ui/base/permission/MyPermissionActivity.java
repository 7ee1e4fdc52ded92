/*
 * Reads the permission list and display options from its intent extras, builds a MyPermissionView
 * from them and acts as its button listener. Confirm asks the system for every listed permission
 * with request code 1. The result, cancel and back each tell the callback and then finish the
 * screen. The callback is static, so it must be set before the screen starts and is shared by
 * every instance; with none set the screen just closes.
 */
package com.rd.tengfei.ui.base.permission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.List;

import me.weyye.hipermission.PermissionAdapter;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * Shows the permissions PermissionRequest hands over (extras data_*) and, on confirm, asks the
 * system for them. The callback set with setCallback hears onFinish when all were granted, onDeny
 * with the first refused one otherwise, and onClose when the user cancels.
 */
public class MyPermissionActivity extends AppCompatActivity implements MyPermissionView.PermissionActionListener {

    /**
     * Static so a caller can hand it over without the intent; it stays set after this screen
     * finishes.
     */
    private static PermissionCallback callback;
    private List<PermissionItem> permissions;

    public static void setCallback(PermissionCallback callback) {
        MyPermissionActivity.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extra must be present, since permissions.size() is read right below.
        permissions = (List<PermissionItem>) intent.getSerializableExtra("data_permissions");
        int animStyle = intent.getIntExtra("data_anim_style", -1);
        if (animStyle != -1) {
            getWindow().setWindowAnimations(animStyle);
        }

        MyPermissionView permissionView = new MyPermissionView(this);
        // At most three columns, e.g. two permissions give two columns and five give three.
        permissionView.setGridViewColum(Math.min(permissions.size(), 3));
        permissionView.setTitle(intent.getStringExtra("data_title"));
        permissionView.setMsg(intent.getStringExtra("data_msg"));
        permissionView.setGridViewAdapter(new PermissionAdapter(permissions));
        int styleId = intent.getIntExtra("data_style_id", -1);
        if (styleId != -1) {
            permissionView.setStyleId(styleId);
        }
        // 0, the default, means no tint.
        int colorFilter = intent.getIntExtra("data_color_filter", 0);
        if (colorFilter != 0) {
            permissionView.setFilterColor(colorFilter);
        }
        permissionView.setBtnOnClickListener(this);
        setContentView(permissionView);
    }

    @Override
    public void onConfirm() {
        // Names are taken in list order, so result index i in the callback matches
        // permissions.get(i).
        String[] names = new String[permissions.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = permissions.get(i).Permission;
        }
        ActivityCompat.requestPermissions(this, names, 1);
    }

    @Override
    public void onCancel() {
        if (callback != null) {
            callback.onClose();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        onCancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
        super.onRequestPermissionsResult(requestCode, names, results);
        // Empty results mean the system dialog was interrupted: the same as cancelling.
        if (results.length == 0) {
            onCancel();
            return;
        }
        int denied = -1;
        // Only the first refused permission is reported, with its index in the requested order.
        // For example, granted, denied, denied reports index 1.
        for (int i = 0; i < results.length; i++) {
            if (results[i] != PackageManager.PERMISSION_GRANTED) {
                denied = i;
                break;
            }
        }
        if (callback != null) {
            if (denied == -1) {
                callback.onFinish();
            } else {
                callback.onDeny(names[denied], denied);
            }
        }
        // Finishes whether or not a callback was set.
        finish();
    }
}
