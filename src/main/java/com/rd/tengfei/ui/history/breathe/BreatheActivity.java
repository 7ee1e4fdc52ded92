/*
 * Shows one day of breathing data on a calendar chart and edits the band's breathe reminder, which
 * is a master switch plus five time slots. onCreate sets today and calls loadDay, whose async task
 * reads the day's record and then passes it to the chart and calls fillTimeItems to resync the
 * stored BreatheSetBean with the slot views. Switch and time edits change the shared setting field
 * and go through saveAndRefresh, which stores it and sends it to the device. MySqlEvent states
 * 1016 and 1017 reload the current day.
 */
package com.rd.tengfei.ui.history.breathe;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.rd.rdbluetooth.bean.BreatheSetBean;
import com.rd.rdbluetooth.bean.litepal.BreatheBean;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.MySqlEvent;
import com.rd.rdbluetooth.main.DeviceCommandDispatcher;
import com.rd.rdbluetooth.msql.WatchOtherDB;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.PickerOptions;
import com.rd.rdutils.task.TaskListener;
import com.rd.rdutils.task.TaskRunner;
import com.rd.runlucky.bdnotification.binding.CalendarBarBinding;
import com.rd.tengfei.R;
import com.rd.tengfei.dialog.DoublePickerDialog;
import com.rd.tengfei.ui.base.BaseActivity;
import com.rd.tengfei.view.item.BreatheTimeItem;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BreatheActivity extends BaseActivity {
    private CalendarBarBinding binding;
    /**
     * Day shown by the chart; set by loadDay and reused by the title click and the event reload.
     */
    private String day;
    private BreatheBean dayBreathe;
    private DoublePickerDialog timePicker;
    /**
     * Reminder settings being edited; reassigned from storage by initListeners and by every
     * fillTimeItems call.
     */
    private BreatheSetBean setting;
    /**
     * Slot picked in onTimeItemClick, 1 to 5, and read by onTimeSelected; 0 until a slot is
     * clicked.
     */
    private int selectedIndex = 0;

    /**
     * 柱状图表标题栏点击
     */
    private void onTitleClick(View v) {
        // Passes the shown day under YMD_KEY, the key BreathePartActivity reads for its charts.
        startActivityWithExtra("YMD_KEY", day, BreathePartActivity.class);
    }

    /**
     * 同步呼吸设置，并下发给手环
     */
    private void saveAndRefresh() {
        // Stores first, so the next fillTimeItems reload sees the same values that are sent to the
        // device.
        getBleSpUtils().saveBreatheSet(setting);
        DeviceCommandDispatcher.sendBreatheSet(this, getApp().getChangesDeviceEvent(), setting);
    }

    /**
     * 呼吸时段设置item点击
     */
    private void onTimeItemClick(View v) {
        // Maps the clicked slot view to its 1-based slot; an id not listed leaves the previous
        // slot selected.
        switch (v.getId()) {
            case R.id.first_breathe_time_setting:
                selectedIndex = 1;
                break;
            case R.id.second_breathe_time_setting:
                selectedIndex = 2;
                break;
            case R.id.third_breathe_time_setting:
                selectedIndex = 3;
                break;
            case R.id.fourth_breathe_time_setting:
                selectedIndex = 4;
                break;
            case R.id.fifth_breathe_time_setting:
                selectedIndex = 5;
                break;
        }
        BreatheTimeItem item = binding.calendar.getTimeItem(selectedIndex);
        // Opens the picker preset to the slot's current hour and minute; the choice comes back
        // through onTimeSelected.
        timePicker.showFor(item.getHour(), item.getMinute());
    }

    /**
     * 时间选取
     */
    private void onTimeSelected(String hour, String minute) {
        // An empty hour or minute leaves both the view and the setting unchanged.
        if (NumberUtils.isEmpty(hour) || NumberUtils.isEmpty(minute)) {
            return;
        }
        BreatheTimeItem item = binding.calendar.getTimeItem(selectedIndex);
        item.setTime(hour, minute);

        // Slots map to list index slot - 1, so slot 2 overwrites entry 1; a slot beyond the list
        // length adds a new entry at the end.
        if (selectedIndex <= setting.getList().size()) {
            BreatheSetBean.Data data = setting.getList().get(selectedIndex - 1);
            data.setHour(NumberUtils.toInt(item.getHour()));
            data.setMinute(NumberUtils.toInt(item.getMinute()));
        } else {
            BreatheSetBean.Data data = new BreatheSetBean.Data();
            data.setHour(NumberUtils.toInt(item.getHour()));
            data.setMinute(NumberUtils.toInt(item.getMinute()));
            setting.getList().add(data);
        }
        saveAndRefresh();
    }

    /**
     * 呼吸总开关状态更改
     */
    private void onSwitchClick(View v) {
        boolean isChecked = binding.calendar.isSwitchChecked();
        setting.setCheck(isChecked);
        saveAndRefresh();
    }

    /**
     * 图表Calendar标题栏切换监听
     */
    private void onCalendarTitleSelected(String date) {
        loadDay(date);
    }

    /**
     * 初始化数据
     */
    private void fillTimeItems() {
        // Reloads from storage on each day load, replacing whatever setting object was held.
        setting = getBleSpUtils().getBreatheSet();
        binding.calendar.setSwitch(setting.isCheck());
        List<BreatheSetBean.Data> list = setting.getList();
        // With nothing stored, five entries are built from the times the slot views already show;
        // the views stay as they are and nothing is saved until the next saveAndRefresh.
        if (list.isEmpty()) {
            for (int i = 0; i < 5; i++) {
                BreatheTimeItem item = binding.calendar.getTimeItem(i + 1);
                BreatheSetBean.Data data = new BreatheSetBean.Data();
                data.setHour(NumberUtils.toInt(item.getHour()));
                data.setMinute(NumberUtils.toInt(item.getMinute()));
                list.add(data);
            }
            return;
        }


        for (int i = 0; i < list.size(); i++) {
            BreatheTimeItem item = binding.calendar.getTimeItem(i + 1);
            BreatheSetBean.Data data = list.get(i);
            item.setTime(String.valueOf(data.getHour()), String.valueOf(data.getMinute()));
        }

        // Pads to five entries from the remaining views, so every slot has a list entry; e.g. 3
        // stored entries gain two built from slots 4 and 5.
        if (list.size() < 5) {
            for (int i = list.size(); i < 5; i++) {
                BreatheTimeItem item = binding.calendar.getTimeItem(i + 1);
                BreatheSetBean.Data data = new BreatheSetBean.Data();
                data.setHour(NumberUtils.toInt(item.getHour()));
                data.setMinute(NumberUtils.toInt(item.getMinute()));
                list.add(data);
            }
        }
    }

    /**
     * 初始化监听事件
     */
    private void initListeners() {
        // Gives the callbacks a setting before loadDay's completion replaces it through
        // fillTimeItems.
        setting = getBleSpUtils().getBreatheSet();
        binding.calendar.setOnCalendarTitleBarItemListener(this::onCalendarTitleSelected);
        binding.calendar.setSwitchOnClickListener(this::onSwitchClick);
        binding.calendar.setItemOnClickListener(this::onTimeItemClick);

        Resources res = getResources();
        // One picker serves all five slots; its columns use the 24-hour and getSecondOptions
        // lists, and a pick calls onTimeSelected.
        timePicker = new DoublePickerDialog(this,
                res.getString(R.string.rd_breathe_time_set),
                res.getString(R.string.rd_hour), res.getString(R.string.rd_minute),
                PickerOptions.getHourOptions24(),
                PickerOptions.getSecondOptions(),
                this::onTimeSelected);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        binding.titleBar.initWithActivity(this, R.string.bn_breathe_title, true);
        binding.titleBar.setRightText(R.string.bracelet_date_chart);
        binding.titleBar.setOnTitleTextClickListener(this::onTitleClick);
    }

    /**
     * 后台加载指定日期的呼吸数据，完成后刷新图表和时段设置
     */
    @SuppressLint("DefaultLocale")
    private void loadDay(final String day) {
        // An empty day is logged and ignored, keeping the previous day and chart.
        if (NumberUtils.isEmpty(day)) {
            LogUtils.log("oo- day isEmpty");
            return;
        }
        // Stored before the async load, so the title click and the event reload use the new day at
        // once.
        this.day = day;
        TaskRunner.runAsync(new TaskListener() {
            @Override
            public void onStart() {
                dayBreathe = WatchOtherDB.getDayBreathe(getBleSpUtils().getCacheDeviceMac(), day);
            }

            @Override
            public void onComplete() {
                binding.calendar.setBreatheData(dayBreathe);
                // Runs after every day load, so the slots are resynced from storage each time.
                fillTimeItems();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CalendarBarBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // Paired with the unregister in onDestroy, so onEvent fires only while the screen exists.
        EventUtils.register(this);
        this.day = DateUtils.getTodayDate();
        initTitleBar();
        loadDay(day);
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MySqlEvent event) {
        // Either state reloads the shown day, refreshing the chart and the slots.
        if (event.getState() == 1016 || event.getState() == 1017) {
            if (!NumberUtils.isEmpty(day)) {
                loadDay(day);
            }
        }
    }
}
