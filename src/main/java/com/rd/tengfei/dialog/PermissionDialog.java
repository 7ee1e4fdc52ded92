/*
 * Full-width dialog that lists the permissions the app still lacks (overlay, SMS, call log) and
 * sends the user to PermissionsSettingActivity. The list is computed once, in the constructor.
 * showIfNeeded shows the dialog only when it is not already showing, the list is not empty and 48
 * hours have passed since it last appeared, with the last time kept in SharedPreferences. The view
 * is built on first show; confirm closes it and opens the settings screen, and cancel only closes
 * it.
 */
package com.rd.tengfei.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.rd.tengfei.dialog.base.FullWidthDialog;
import com.rd.tengfei.ui.base.BaseFragmentActivity;
import com.rd.tengfei.ui.base.permission.MyPermissionView;
import com.rd.tengfei.ui.base.permission.PermissionUtils;
import com.rd.tengfei.ui.setting.PermissionsSettingActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.weyye.hipermission.PermissionAdapter;
import me.weyye.hipermission.PermissionItem;

import org.litepal.R;

public class PermissionDialog extends FullWidthDialog {

    private BaseFragmentActivity activity;
    private List<PermissionItem> permissionItems;

    public PermissionDialog(BaseFragmentActivity activity) {
        super(activity, R.style.DialogStyle);

        permissionItems = new ArrayList<>();

        this.activity = activity;
        // The back key and outside taps do not close the dialog; only its two buttons do.
        setCancelable(false);
        // The list is computed here only. A permission granted later stays listed until a new
        // dialog is created.
        buildPermissionList();
    }

    private void buildPermissionList() {
        permissionItems.clear();
        //悬浮窗权限
        if (!PermissionUtils.hasOverlayPermission(activity)) {
            // Each item is keyed by its permission or settings-action string, with a label and
            // icon.
            permissionItems.add(new PermissionItem("android.settings.action.MANAGE_OVERLAY_PERMISSION", activity.getString(R.string.permission_overlay), R.drawable.permission_ic_window));
        }
        //短信权限
        if (!activity.getPermissionHelper().hasSmsPermission()) {
            permissionItems.add(new PermissionItem("android.permission.READ_SMS", activity.getString(R.string.permission_sms), R.drawable.permission_ic_sms));
        }
        //电话权限
        if (!activity.getPermissionHelper().hasCallLogPermission()) {
            permissionItems.add(new PermissionItem("android.permission.READ_CALL_LOG", activity.getString(R.string.permission_call_log), R.drawable.permission_ic_call));
        }
    }

    private void initPermissionView() {
        Resources res = activity.getResources();
        String appName = res.getString(R.string.app_name);
        String msg = String.format(Locale.ENGLISH, res.getString(R.string.permission_dialog_message), appName);

        MyPermissionView permissionView = new MyPermissionView(activity);
        // Columns are capped at 3: three items give 3 columns and one item gives 1.
        permissionView.setGridViewColum(Math.min(permissionItems.size(), 3));
        permissionView.setTitle(res.getString(R.string.permission_dialog_title));
        permissionView.setMsg(msg);
        permissionView.setGridViewAdapter(new PermissionAdapter(permissionItems));
        permissionView.setStyleId(R.style.PermissionStyle);
        permissionView.setFilterColor(ContextCompat.getColor(activity, R.color.colorAccent));
        permissionView.setBtnOnClickListener(new MyPermissionView.PermissionActionListener() {
            @Override
            public void onConfirm() {
                // The dialog is dismissed only if it is still showing, and then the settings
                // screen is opened.
                if (isShowing()) {
                    dismiss();
                }
                Intent intent = new Intent(activity, PermissionsSettingActivity.class);
                activity.startActivity(intent);
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        });

        setContentView(permissionView);
    }

    @SuppressLint("CommitPrefEdits")
    public void showIfNeeded() {

        //check whether to show
        if (isShowing()) {
            return;
        }

        if (permissionItems.isEmpty()) {
            return;
        }

        SharedPreferences sp = activity.getSharedPreferences("INITIALIZATION_PERMISSION", Context.MODE_PRIVATE);
        // The default is 0, so the first call passes the time check.
        long lastTime = sp.getLong("PERMISSION_TIME", 0);
        long nowTime = System.currentTimeMillis();

        // 每48小时提醒一次
        if (nowTime - lastTime >= 172800000L) {
            lastTime = nowTime;
            // The time is stored before showing, so the 48-hour wait counts from when the dialog
            // appeared, whatever the user then does.
            sp.edit().putLong("PERMISSION_TIME", lastTime).apply();
            super.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPermissionView();
    }
}
