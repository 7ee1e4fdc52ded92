/*
 * Screen for the drinking reminder. It loads the stored DrinkingBean and fills the on/off switch,
 * the weekday row and three pickers (start time, end time, interval) from it. On the title bar's
 * save it writes the switch and picker choices back into that same bean, stores it, and sends it
 * to the watch. Weekday picks reach the bean at once through onWeeksChanged. The switch and
 * pickers are read only when saving.
 */
package com.rd.tengfei.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.rd.rdbluetooth.bean.DrinkingBean;
import com.rd.rdbluetooth.main.DeviceCommandDispatcher;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.PickerOptions;
import com.rd.rdutils.toast.ToastUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.NumberPickerBinding;
import com.rd.tengfei.dialog.ClockWeekDialog;
import com.rd.tengfei.ui.base.BaseActivity;

import java.util.List;

/**
 * 喝水提醒: on/off, weekdays, start and end time and the interval in minutes, saved and sent to the
 * watch.
 */
public class DrinkingActivity extends BaseActivity {

    private NumberPickerBinding binding;
    private ClockWeekDialog weekDialog;
    private DrinkingBean drinkingBean;
    private List<String> timeOptions;
    private List<String> intervalOptions;

    /**
     * Called by the week dialog with the chosen mask. The mask lives only in the in-memory bean
     * until saveSettings stores it, and the row's hint is redrawn from that same mask.
     */
    private void onWeeksChanged(int weekMask) {
        drinkingBean.setWeeks(weekMask);
        binding.aaItemYear0.setHint(NumberUtils.formatWeeks(this, weekMask));
    }

    private void init() {
        drinkingBean = getBleSpUtils().getWatchDrinking();
        binding.aaItemYear.setHint(R.string.drink_notify);
        binding.aaItemYear.setSwitchVisibility(View.VISIBLE);
        binding.aaItemYear.setCheck(drinkingBean.isCheck());
        // The row tap only flips the switch. Its state reaches the bean when saveSettings reads
        // isSwitchChecked.
        binding.aaItemYear.setOnClickListener(v -> binding.aaItemYear.setCheck(!binding.aaItemYear.isSwitchChecked()));

        weekDialog = new ClockWeekDialog(this);
        weekDialog.setOnWeekSelectListener(this::onWeeksChanged);
        binding.aaItemYear0.setMore(true);
        binding.aaItemYear0.setHint(NumberUtils.formatWeeks(this, drinkingBean.getWeeks()));
        // The dialog opens on the bean's current mask, which onWeeksChanged keeps current, so
        // reopening it shows the last pick rather than the stored one.
        binding.aaItemYear0.setOnClickListener(v -> weekDialog.showWithWeekMask(drinkingBean.getWeeks()));

        // Kept in a field because saveSettings maps each picker index back to its entry through
        // this same list. Both time pickers share it, so their indices mean the same entries.
        timeOptions = PickerOptions.getHalfHourTimeOptions(true);
        AutoHeartActivity.setOptions(binding.npDay1, timeOptions,
                AutoHeartActivity.formatTime(drinkingBean.getStartHours(), drinkingBean.getStartMinutes()));
        AutoHeartActivity.setOptions(binding.npDay2, timeOptions,
                AutoHeartActivity.formatTime(drinkingBean.getEndHours(), drinkingBean.getEndMinutes()));
        intervalOptions = PickerOptions.getTenMinuteOptions();
        // The interval picker is preselected by the stored interval's decimal text, and
        // saveSettings parses the chosen entry back into a number.
        AutoHeartActivity.setOptions(binding.npDay3, intervalOptions, String.valueOf(drinkingBean.getTimeInterval()));

        binding.titleBar.setRightText(R.string.btn_save);
        binding.titleBar.setOnTitleTextClickListener(v -> saveSettings());
    }

    private void saveSettings() {
        // Picker values are indices into the option lists. The chosen entry is split at the colon,
        // so an entry such as "08:30" gives "08" and "30" for the hour and minute.
        String[] start = timeOptions.get(binding.npDay1.getValue()).split(":");
        String[] end = timeOptions.get(binding.npDay2.getValue()).split(":");
        drinkingBean.setCheck(binding.aaItemYear.isSwitchChecked());
        drinkingBean.setStartHours(NumberUtils.parseInt(start[0]));
        drinkingBean.setStartMinutes(NumberUtils.parseInt(start[1]));
        drinkingBean.setEndHours(NumberUtils.parseInt(end[0]));
        drinkingBean.setEndMinutes(NumberUtils.parseInt(end[1]));
        drinkingBean.setTimeInterval(NumberUtils.parseInt(intervalOptions.get(binding.npDay3.getValue())));
        // Saved first, so the setting stays even when the watch cannot be reached.
        getBleSpUtils().saveWatchDrinking(drinkingBean);
        // Only a true result counts as delivered: it shows success and closes the screen.
        // Otherwise the screen stays open with the not-connected message, and the setting is
        // already stored.
        if (DeviceCommandDispatcher.sendDrinkingRemind(this, getApp().getChangesDeviceEvent(), drinkingBean)) {
            ToastUtils.showSuccess(R.string.save_success);
            onBackPressed();
        } else {
            ToastUtils.showSuccess(R.string.device_not_connected);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as content before init, which reads and wires its
        // views.
        binding = NumberPickerBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.titleBar.initWithActivity(this, R.string.drink_notify, true);
        init();
    }
}
