/*
 * Edits the automatic heart-rate check. The stored AutoHeartBean fills a switch and three pickers:
 * start time, end time and interval. Each picker shows a list of strings but holds an index into
 * that list. The title bar's save action reads the pickers back, splits the chosen time strings
 * into numbers, saves the bean locally and then sends it with DeviceCommandDispatcher. The screen
 * closes only when the send reports success. NotDisturbActivity reuses setOptions and formatTime.
 */
package com.rd.tengfei.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.rd.rdbluetooth.bean.AutoHeartBean;
import com.rd.rdbluetooth.main.DeviceCommandDispatcher;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.PickerOptions;
import com.rd.rdutils.toast.ToastUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.PickerPanelBinding;
import com.rd.tengfei.ui.base.BaseActivity;

import java.util.List;
import java.util.Locale;

/**
 * 自动心率检测: on/off, start and end time and the interval, saved and sent to the watch.
 */
public class AutoHeartActivity extends BaseActivity {

    private PickerPanelBinding binding;
    private AutoHeartBean autoHeartBean;
    private List<String> timeOptions;
    private List<String> intervalOptions;

    /**
     * Shows options as text while the picker's value stays an index, so a min of 0 and a max of
     * size - 1 give each option exactly one index; later reads turn the index back into a string
     * with options.get.
     */
    static void setOptions(NumberPicker picker, List<String> options, String value) {
        picker.setDisplayedValues(options.toArray(new String[0]));
        picker.setMinValue(0);
        picker.setMaxValue(options.size() - 1);
        // A value missing from the options leaves the picker on the first one.
        if (options.contains(value)) {
            picker.setValue(options.indexOf(value));
        }
    }

    /**
     * Pads both parts to two digits to match the picker strings; for example, (7, 5) gives
     * "07:05". Locale.ENGLISH keeps ASCII digits on any device locale, and without it the lookup
     * in setOptions could miss.
     */
    static String formatTime(int hours, int minutes) {
        return String.format(Locale.ENGLISH, "%02d:%02d", hours, minutes);
    }

    private void init() {
        autoHeartBean = getBleSpUtils().getAutoHeart();
        binding.menuItem.setHint(R.string.heart_check);
        binding.menuItem.setSwitchVisibility(View.VISIBLE);
        binding.menuItem.setCheck(autoHeartBean.isCheck());
        // Tapping the whole row flips the switch; its state is read only when saving.
        binding.menuItem.setOnClickListener(v -> binding.menuItem.setCheck(!binding.menuItem.isSwitchChecked()));

        // Start and end share this one list, so both pickers' indices are read against timeOptions
        // in saveSettings.
        timeOptions = PickerOptions.getHalfHourTimeOptions(true);
        setOptions(binding.pickerOne, timeOptions, formatTime(autoHeartBean.getStart_h(), autoHeartBean.getStart_m()));
        setOptions(binding.pickerTwo, timeOptions, formatTime(autoHeartBean.getEnd_h(), autoHeartBean.getEnd_m()));
        intervalOptions = PickerOptions.getTenMinuteOptions();
        // The interval is matched as a decimal string; for example, 30 gives "30". A stored value
        // not in the ten-minute list leaves the picker on its first option.
        setOptions(binding.pickerThree, intervalOptions, String.valueOf(autoHeartBean.getTime()));

        binding.titleBar.setRightText(R.string.btn_save);
        binding.titleBar.setOnTitleTextClickListener(v -> saveSettings());
    }

    private void saveSettings() {
        // The picker index picks an "HH:MM" entry, and splitting on ':' gives hours then minutes;
        // for example, "08:30" becomes 8 and 30 below.
        String[] start = timeOptions.get(binding.pickerOne.getValue()).split(":");
        String[] end = timeOptions.get(binding.pickerTwo.getValue()).split(":");
        autoHeartBean.setCheck(binding.menuItem.isSwitchChecked());
        autoHeartBean.setStart_h(NumberUtils.parseInt(start[0]));
        autoHeartBean.setStart_m(NumberUtils.parseInt(start[1]));
        autoHeartBean.setEnd_h(NumberUtils.parseInt(end[0]));
        autoHeartBean.setEnd_m(NumberUtils.parseInt(end[1]));
        // The interval option string is parsed straight into the minutes value, the reverse of
        // String.valueOf in init.
        autoHeartBean.setTime(NumberUtils.parseInt(intervalOptions.get(binding.pickerThree.getValue())));
        // Saved first, so the setting stays even when the watch cannot be reached.
        getBleSpUtils().saveAutoHeart(autoHeartBean);
        if (DeviceCommandDispatcher.sendAutoHeart(this, getApp().getChangesDeviceEvent(), autoHeartBean)) {
            ToastUtils.showSuccess(R.string.save_success);
            // The screen leaves only after a successful send; otherwise it stays open with the
            // edits so the user can retry.
            onBackPressed();
        } else {
            ToastUtils.showSuccess(R.string.device_not_connected);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PickerPanelBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.titleBar.initWithActivity(this, R.string.heart_check, true);
        init();
    }
}
