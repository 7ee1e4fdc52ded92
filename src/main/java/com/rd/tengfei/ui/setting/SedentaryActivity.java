/*
 * Edits the sedentary reminder: an on/off switch, start and end hours, reminder minutes, a step
 * threshold and weekdays. init fills four number pickers from PickerOptions string lists, then
 * refreshUi loads the stored SedentaryBean and moves each picker to the index of the matching
 * string. saveSettings reads the pickers back by index, stores the bean and sends it to the
 * device. An OtherEvent with state 1008 reloads the screen from storage.
 */
package com.rd.tengfei.ui.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.rd.rdbluetooth.bean.SedentaryBean;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdbluetooth.main.DeviceCommandDispatcher;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.PickerOptions;
import com.rd.rdutils.toast.ToastUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.PickerBinding;
import com.rd.tengfei.dialog.ClockWeekDialog;
import com.rd.tengfei.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ================================================
 * 久坐提醒
 * <p>
 */

public class SedentaryActivity extends BaseActivity {

    private PickerBinding binding;

    private ClockWeekDialog weekDialog;

    /**
     * Working copy that the week dialog and saveSettings edit; refreshUi replaces it with the
     * stored bean.
     */
    private SedentaryBean sedentaryBean = new SedentaryBean();
    /**
     * Option lists for the pickers. A picker's value is an index into its list, so each list must
     * match its picker's displayed values. They start empty and are filled in init before
     * refreshUi reads them.
     */
    private List<String> halfHourOptions = new ArrayList<>();
    private List<String> angleOptions = new ArrayList<>();
    private List<String> stepOptions = new ArrayList<>();

    @SuppressLint("DefaultLocale")
    private void refreshUi() {
        sedentaryBean = getBleSpUtils().getWatchSedentary();

        binding.firstMenu.setCheck(sedentaryBean.isCheck());

        // Stored hours are formatted as "HH:00" to match the option strings, e.g. 9 becomes
        // "09:00". A value with no matching entry leaves the picker where it is. pickerTwo holds
        // the start hour, pickerOne the end hour.
        String startHourMinute = String.format(Locale.ENGLISH, "%02d:00", sedentaryBean.getStartHours());
        String endHourMinute = String.format(Locale.ENGLISH, "%02d:00", sedentaryBean.getEndHours());
        if (halfHourOptions.contains(startHourMinute))
            binding.pickerTwo.setValue(halfHourOptions.indexOf(startHourMinute));
        if (halfHourOptions.contains(endHourMinute))
            binding.pickerOne.setValue(halfHourOptions.indexOf(endHourMinute));

        // Minutes and steps are matched as plain decimal strings, e.g. 60 matches only an option
        // "60".
        String minuteString = String.valueOf(sedentaryBean.getWarnTime());
        if (angleOptions.contains(minuteString))
            binding.pickerFour.setValue(angleOptions.indexOf(minuteString));

        String stepString = String.valueOf(sedentaryBean.getWarnStep());

        if (stepOptions.contains(stepString))
            binding.pickerThree.setValue(stepOptions.indexOf(stepString));

        binding.secondMenu.setHint(NumberUtils.formatWeeks(this, sedentaryBean.getWeeks()));

    }

    /**
     * Flips the switch on screen only; the bean picks up the state when saving.
     */
    private void toggleEnabled(View view) {
        binding.firstMenu.setCheck(!binding.firstMenu.isSwitchChecked());
    }

    /**
     * The week mask from the dialog is put in the bean and the hint redrawn at once, but it
     * reaches storage only on save.
     */
    private void onWeeksChanged(int weekMask) {
        sedentaryBean.setWeeks(weekMask);
        binding.secondMenu.setHint(NumberUtils.formatWeeks(this, sedentaryBean.getWeeks()));
    }

    private void showWeekDialog(View view) {
        weekDialog.showWithWeekMask(sedentaryBean.getWeeks());
    }

    private void onSaveClick(View view) {
        saveSettings();
    }

    private void saveSettings() {
        sedentaryBean.setCheck(binding.firstMenu.isSwitchChecked());

        // Each picker value indexes its option list. For the hours, only the text before the first
        // colon is parsed, so a string such as "08:30" gives 8. A string without a colon leaves
        // that hour in the bean unchanged.
        String startString = halfHourOptions.get(binding.pickerTwo.getValue());
        String endString = halfHourOptions.get(binding.pickerOne.getValue());
        String durationString = angleOptions.get(binding.pickerFour.getValue());
        String stepString = stepOptions.get(binding.pickerThree.getValue());

        if (startString.contains(":"))
            sedentaryBean.setStartHours(NumberUtils.parseInt(startString.split(":")[0]));
        if (endString.contains(":"))
            sedentaryBean.setEndHours(NumberUtils.parseInt(endString.split(":")[0]));
        sedentaryBean.setWarnTime(NumberUtils.parseInt(durationString));
        sedentaryBean.setWarnStep(NumberUtils.parseInt(stepString));

        // The bean is stored before sending, so it is kept even when sending fails. On success a
        // toast is shown and the screen closes; otherwise it stays open.
        getBleSpUtils().saveWatchSedentary(sedentaryBean);

        if (DeviceCommandDispatcher.sendSedentary(this, getApp().getChangesDeviceEvent(), sedentaryBean)) {
            ToastUtils.showSuccess(R.string.save_success);
            onBackPressed();
        } else
            ToastUtils.showSuccess(R.string.device_not_connected);
    }

    private void init() {
        binding.firstMenu.setOnClickListener(this::toggleEnabled);

        weekDialog = new ClockWeekDialog(this);
        weekDialog.setOnWeekSelectListener(this::onWeeksChanged);

        binding.secondMenu.setOnClickListener(this::showWeekDialog);

        binding.titleBar.setRightText(R.string.btn_save);
        binding.titleBar.setOnTitleTextClickListener(this::onSaveClick);

        // Both time pickers share one option array. Each picker's range runs from 0 to size minus
        // 1, so its values map one to one onto list indexes.
        halfHourOptions = PickerOptions.getHalfHourTimeOptions(false);
        String[] halfHourOptionsArray = new String[halfHourOptions.size()];
        halfHourOptions.toArray(halfHourOptionsArray);
        binding.pickerTwo.setDisplayedValues(halfHourOptionsArray);
        binding.pickerTwo.setMaxValue(halfHourOptions.size() - 1);
        binding.pickerTwo.setMinValue(0);
        binding.pickerOne.setDisplayedValues(halfHourOptionsArray);
        binding.pickerOne.setMaxValue(halfHourOptions.size() - 1);
        binding.pickerOne.setMinValue(0);

        angleOptions = PickerOptions.getAngleOptions();
        String[] angleOptionsArray = new String[angleOptions.size()];
        angleOptions.toArray(angleOptionsArray);
        binding.pickerFour.setDisplayedValues(angleOptionsArray);
        binding.pickerFour.setMaxValue(angleOptions.size() - 1);
        binding.pickerFour.setMinValue(0);

        stepOptions = PickerOptions.getStepGoalOptions();
        String[] stepOptionsArray = new String[stepOptions.size()];
        stepOptions.toArray(stepOptionsArray);
        binding.pickerThree.setDisplayedValues(stepOptionsArray);
        binding.pickerThree.setMaxValue(stepOptions.size() - 1);
        binding.pickerThree.setMinValue(0);

        // Runs last because it needs the filled lists and the configured pickers.
        refreshUi();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PickerBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRootView());
        // The title bar is set up here, before init, which then adds the save text on its right.
        binding.titleBar.initWithActivity(this, R.string.sedentary_reminder, true);
        EventUtils.register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OtherEvent otherEvent) {
        // Only state 1008 is handled. It reloads the bean from storage and overwrites any unsaved
        // edits on screen.
        switch (otherEvent.getState()) {
            case 1008:
                refreshUi();
                break;
        }
    }

}
