/*
 * Edits one alarm clock, chosen by position, with hour, minute, AM/PM and repeat-day pickers, then
 * sends the full clock set to the device. onCreate wires the title bar and week dialog before
 * loadClock reads the stored clocks, appends new ones until the position exists and fills the
 * minute picker. onResume then fills the hour and AM/PM pickers. Edits change the in-memory
 * clockBean, and the store is written only after the device accepts the set.
 */
package com.rd.tengfei.ui.clock;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.rd.rdbluetooth.bean.ClockBean;
import com.rd.rdbluetooth.bean.ClockBean.clock;
import com.rd.rdbluetooth.main.DeviceCommandDispatcher;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.PickerOptions;
import com.rd.rdutils.toast.ToastUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.TimePickerBinding;
import com.rd.tengfei.dialog.ClockWeekDialog;
import com.rd.tengfei.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EditAlarmClockActivity extends BaseActivity {
    private TimePickerBinding binding;
    /**
     * Filled by populatePickers; onSaveClicked looks up the hour picker's value in this list, so
     * saving depends on populatePickers having run.
     */
    private List<String> hourOptions = new ArrayList<>(); //小时选项
    private List<String> minuteOptions = new ArrayList<>(); //分钟选项
    private ClockBean clockBean;
    private ClockWeekDialog weekDialog;
    private int position;//闹钟编号

    private void loadClock(Bundle savedInstanceState) {
        clockBean = getBleSpUtils().getWatchClock();
        // A saved position wins over the intent extra, so recreation reopens the same clock; with
        // neither, position 0 is edited.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("POSITION_KEY");
        } else {
            position = getIntent().getIntExtra("POSITION_KEY", 0);
        }
        // Appends clocks set to the current time until the position exists: with two stored
        // clocks, position 2 adds one clock and position 4 adds three. They reach the store only
        // if a save succeeds.
        while (position >= clockBean.getClocks().size()) {
            String string = DateUtils.formatHourMinute(System.currentTimeMillis());
            clock add = new clock();
            add.setHours(NumberUtils.toInt(string.split(":")[0]));
            add.setMinutes(NumberUtils.toInt(string.split(":")[1]));
            clockBean.getClocks().add(add);
        }
        //重复星期
        binding.menuPickerTime.setHint(NumberUtils.formatWeeks(this, clockBean.getClocks().get(position).getWeeks()));
        minuteOptions = PickerOptions.getSecondOptions();
        String[] secondOptions = new String[minuteOptions.size()];
        minuteOptions.toArray(secondOptions);
        binding.numberPickerTimeSecond.setDisplayedValues(secondOptions);
        binding.numberPickerTimeSecond.setMaxValue(minuteOptions.size() - 1);
        binding.numberPickerTimeSecond.setMinValue(0);
        // Formatted to two digits to match the option strings; a minute not among the options
        // leaves the picker's value unchanged.
        String tmpMinute = String.format(Locale.ENGLISH, "%02d", clockBean.getClocks().get(position).getMinutes());
        if (minuteOptions.contains(tmpMinute)) {
            binding.numberPickerTimeSecond.setValue(minuteOptions.indexOf(tmpMinute));
        }
    }

    /**
     * 是否重复
     */
    private boolean isDuplicate(clock hint) {
        // Compares against the stored clocks, not the edited in-memory bean. A save is accepted
        // only if weeks, hour and minute differ from every stored clock, including the stored copy
        // of the clock being edited.
        ClockBean clockBean = getBleSpUtils().getWatchClock();
        ArrayList<clock> clocks = clockBean.getClocks();
        if (clocks.isEmpty()) {
            return false;
        }
        for (clock valid : clocks) {
            // weeks is compared as one value, so only an identical weeks value counts as the same
            // days.
            if (hint.getWeeks() == valid.getWeeks()//星期相同
                    && hint.getHours() == valid.getHours()//时相同
                    && hint.getMinutes() == valid.getMinutes()//分相同
            ) {
                return true;
            }
        }
        return false;
    }

    //保存时间
    private void onSaveClicked(View v) {
        // The item is changed in place before the checks, so a rejected or failed save leaves the
        // new values in clockBean but not in the store.
        clock item = clockBean.getClocks().get(position);
        item.setClockCheck(true);
        // In 12-hour mode, PM adds 12 to a picked hour below 12, so 12 PM stays 12 and no hour
        // goes past 23.
        int hour = NumberUtils.toInt(hourOptions.get(binding.numberPickerTimeFirst.getValue()));
        if (!DateUtils.is24HourFormat(EditAlarmClockActivity.this)) {
            if (binding.numberPickerTimeThird.getValue() == 1 && hour < 12) {
                hour += 12;
            }
        }
        item.setHours(hour);
        item.setMinutes(NumberUtils.toInt(minuteOptions.get(binding.numberPickerTimeSecond.getValue())));
        if (isDuplicate(item)) {
            ToastUtils.showNormal(R.string.clock_is_exist);
            return;
        }
        // The whole clock set is sent, not just this clock.
        if (DeviceCommandDispatcher.sendClocks(this, getApp().getChangesDeviceEvent(), clockBean)) {
            ToastUtils.showSuccess(R.string.read_data);
            getBleSpUtils().saveWatchClock(clockBean);
            // The screen closes only on success; after a failed send it stays open for another
            // try.
            finish();
        } else {
            ToastUtils.showNormal(R.string.app_command_fail);
        }
    }

    /**
     * Called by the week dialog; only the in-memory clock and the hint change until saving.
     */
    private void onWeeksSelected(int weeks) {
        clockBean.getClocks().get(position).setWeeks(weeks);
        binding.menuPickerTime.setHint(NumberUtils.formatWeeks(this, clockBean.getClocks().get(position).getWeeks()));
    }

    private void onWeekIconClick(View view) {
        weekDialog.showWithWeekMask(clockBean.getClocks().get(position).getWeeks());
    }

    private void populatePickers() {
        // Returns early on a missing or empty clock list, leaving the pickers unset.
        if (clockBean == null) {
            return;
        }
        if (clockBean.getClocks() == null) {
            return;
        }
        if (clockBean.getClocks().isEmpty()) {
            return;
        }
        // Runs on each resume, so the hour options follow the current 12- or 24-hour setting.
        hourOptions = PickerOptions.getHourOptionsForFormat(this);
        String[] options = new String[hourOptions.size()];
        hourOptions.toArray(options);
        binding.numberPickerTimeFirst.setDisplayedValues(options);
        binding.numberPickerTimeFirst.setMaxValue(hourOptions.size() - 1);
        binding.numberPickerTimeFirst.setMinValue(0);
        int hours = clockBean.getClocks().get(position).getHours();
        // In 12-hour mode hours 13 to 23 show as 01 to 11 with PM, which saving adds back.
        if (!DateUtils.is24HourFormat(EditAlarmClockActivity.this) && hours > 12) {
            hours -= 12;
        }
        String tmpHour = String.format(Locale.ENGLISH, "%02d", hours);
        if (hourOptions.contains(tmpHour)) {
            binding.numberPickerTimeFirst.setValue(hourOptions.indexOf(tmpHour));
        }
        String[] amOptions = new String[]{"AM", "PM"};
        // The AM/PM labels and range are set before the value, even when the picker is hidden, so
        // PM is not clamped to a maximum of 0.
        binding.numberPickerTimeThird.setDisplayedValues(amOptions);
        binding.numberPickerTimeThird.setMaxValue(1);
        binding.numberPickerTimeThird.setMinValue(0);
        if (DateUtils.is24HourFormat(EditAlarmClockActivity.this)) {
            binding.layoutPickerTime.setVisibility(View.GONE);
        } else {
            binding.layoutPickerTime.setVisibility(View.VISIBLE);
            // Uses the stored hour. Hour 15 shows as 03 with PM and saves back as 15, while 12
            // shows with AM and saving AM with 12 keeps 12.
            if (clockBean.getClocks().get(position).getHours() > 12) {
                binding.numberPickerTimeThird.setValue(1);
            } else {
                binding.numberPickerTimeThird.setValue(0);
            }
        }
    }


    @SuppressLint("DefaultLocale")
    private void initView() {
        binding.titleBarPickerTime.initWithActivity(this, R.string.clock_title, true);
        binding.titleBarPickerTime.setRightText(R.string.save);
        binding.titleBarPickerTime.setOnTitleTextClickListener((v) -> onSaveClicked(v));
        weekDialog = new ClockWeekDialog(this);
        weekDialog.setOnWeekSelectListener(weeks -> {
            onWeeksSelected(weeks);
        });
        binding.menuPickerTime.setOnClickListener((v) -> onWeekIconClick(v));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TimePickerBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // initView runs before loadClock, and both run before onResume calls populatePickers,
        // which needs clockBean and position.
        initView();
        loadClock(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        populatePickers();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so loadClock can restore the same clock after recreation.
        outState.putInt("POSITION_KEY", position);
    }
}
