/*
 * Shows four menu rows: overlay, SMS, call log and notification access. Each row's hint says
 * granted or denied. refreshStates rereads all four on every onResume, so changes made in system
 * screens show when the user comes back. Overlay and notification access open system settings. SMS
 * and call log go through the base activity's permission helper. The helper's result callback
 * refreshes the rows, and when SMS is granted it also informs the Bluetooth service through
 * BleServiceLauncher.
 */
package com.rd.tengfei.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;

import com.rd.rdbluetooth.main.AppNotificationListenerService;
import com.rd.rdbluetooth.main.BleServiceLauncher;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.MenuBinding;
import com.rd.tengfei.ui.base.BaseActivity;
import com.rd.tengfei.ui.base.permission.PermissionType;
import com.rd.tengfei.ui.base.permission.PermissionUtils;
import com.rd.tengfei.view.item.MenuItem;

/**
 * ================================================
 * 权限设置
 * <p>
 * The permissions the call, SMS and notification reminders need (those PermissionDialog lists,
 * and notification access), each with its state; a tap asks for one that is missing.
 */
public class PermissionsSettingActivity extends BaseActivity {

    private MenuBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MenuBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.titleBar.initWithActivity(this, R.string.permissions_setting, true);
        initRow(binding.menuItem1, R.drawable.permission_ic_window, R.string.permission_overlay);
        initRow(binding.menuItem2, R.drawable.permission_ic_sms, R.string.permission_sms);
        initRow(binding.menuItem3, R.drawable.permission_ic_call, R.string.permission_call_log);
        // 0 stands for no icon; initRow then leaves this row's image unset.
        initRow(binding.menuItem4, 0, R.string.notifyTitle);
    }

    private void initRow(MenuItem item, int imageRes, int nameRes) {
        if (imageRes != 0) {
            item.setImage(imageRes);
            item.setImageVisibility(true);
        }
        item.setName(nameRes);
        item.setMore(true);
        // All four rows share this activity as listener, and onClick tells them apart by identity.
        item.setOnClickListener(this);
    }

    private void refreshStates() {
        showState(binding.menuItem1, PermissionUtils.hasOverlayPermission(this));
        showState(binding.menuItem2, getPermissionHelper().hasSmsPermission());
        showState(binding.menuItem3, getPermissionHelper().hasCallLogPermission());
        showState(binding.menuItem4, AppNotificationListenerService.isNotificationListenerEnabled(this));
    }

    private void showState(MenuItem item, boolean granted) {
        item.setHint(granted ? R.string.permission_granted : R.string.permission_denied);
    }

    private void onPermissionResult(PermissionType type, boolean isSuccess) {
        // Only a granted SMS request is passed to the service; other results just refresh the
        // rows.
        if (isSuccess && type == PermissionType.Sms) {
            BleServiceLauncher.sendSmsPermissionChange(this);
        }
        refreshStates();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.menuItem1) {
            // The overlay settings action exists from API 23, so on older versions, or with the
            // permission already granted, the tap does nothing. The "package:" URI opens this
            // app's own entry.
            if (!PermissionUtils.hasOverlayPermission(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            }
        } else if (v == binding.menuItem2) {
            // SMS and call log use different helper requests; both report to onPermissionResult.
            getPermissionHelper().requestPermissionWithSettings(this::onPermissionResult);
        } else if (v == binding.menuItem3) {
            getPermissionHelper().requestPermission(this::onPermissionResult);
        } else if (v == binding.menuItem4) {
            // No callback comes back from here; onResume picks up the new state on return.
            AppNotificationListenerService.openNotificationSettings(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the system settings shows what was changed there.
        refreshStates();
    }
}
