/*
 * Edits do-not-disturb: a switch and a start and end time. Both time pickers index the same
 * half-hour list of "HH:MM" strings. npHour holds the start time and npMinute the end time, each a
 * whole time entry. Picker setup reuses AutoHeartActivity's helpers, so a stored time not in the
 * list leaves that picker on its first entry. The title bar's save action writes the chosen times
 * into the bean, saves it locally and then sends it. The screen closes only when the send reports
 * success.
 */
package com.rd.tengfei.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.rd.rdbluetooth.bean.NoDisturbingBean;
import com.rd.rdbluetooth.main.DeviceCommandDispatcher;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.PickerOptions;
import com.rd.rdutils.toast.ToastUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.NotificationPickerBinding;
import com.rd.tengfei.ui.base.BaseActivity;

import java.util.List;

/**
 * 勿扰模式: on/off with a start and an end time (npHour and npMinute), saved and sent to the watch.
 */
public class NotDisturbActivity extends BaseActivity {

    private NotificationPickerBinding binding;
    private NoDisturbingBean noDisturbingBean;
    private List<String> timeOptions;

    private void init() {
        noDisturbingBean = getBleSpUtils().getWatchNoDisturbing();
        binding.menuItem.setHint(R.string.not_disturb);
        binding.menuItem.setSwitchVisibility(View.VISIBLE);
        binding.menuItem.setCheck(noDisturbingBean.isCheck());
        // Tapping the row flips the switch; its state is read only at save.
        binding.menuItem.setOnClickListener(v -> binding.menuItem.setCheck(!binding.menuItem.isSwitchChecked()));

        timeOptions = PickerOptions.getHalfHourTimeOptions(true);
        // formatTime pads the stored start so it can match a list entry; for example, 22 and 0
        // give "22:00".
        AutoHeartActivity.setOptions(binding.npHour, timeOptions,
                AutoHeartActivity.formatTime(noDisturbingBean.getStartHours(), noDisturbingBean.getStartMinutes()));
        AutoHeartActivity.setOptions(binding.npMinute, timeOptions,
                AutoHeartActivity.formatTime(noDisturbingBean.getEndHours(), noDisturbingBean.getEndMinutes()));

        binding.titleBar.setRightText(R.string.btn_save);
        binding.titleBar.setOnTitleTextClickListener(v -> saveSettings());
    }

    private void saveSettings() {
        // Each picker index picks an entry such as "22:30", which splits into 22 and 30 for the
        // setters below.
        String[] start = timeOptions.get(binding.npHour.getValue()).split(":");
        String[] end = timeOptions.get(binding.npMinute.getValue()).split(":");
        noDisturbingBean.setCheck(binding.menuItem.isSwitchChecked());
        noDisturbingBean.setStartHours(NumberUtils.parseInt(start[0]));
        noDisturbingBean.setStartMinutes(NumberUtils.parseInt(start[1]));
        noDisturbingBean.setEndHours(NumberUtils.parseInt(end[0]));
        noDisturbingBean.setEndMinutes(NumberUtils.parseInt(end[1]));
        // Saved first, so the setting stays even when the watch cannot be reached.
        getBleSpUtils().saveWatchNoDisturbing(noDisturbingBean);
        if (DeviceCommandDispatcher.sendNoDisturbing(this, getApp().getChangesDeviceEvent(), noDisturbingBean)) {
            ToastUtils.showSuccess(R.string.save_success);
            // Leaves only after a successful send; on failure the edits stay on screen.
            onBackPressed();
        } else {
            ToastUtils.showSuccess(R.string.device_not_connected);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NotificationPickerBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.titleBar.initWithActivity(this, R.string.not_disturb, true);
        init();
    }
}
