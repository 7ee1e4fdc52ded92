/*
 * Shows one day of blood pressure rows from WatchOtherDB.getDayBP for the cached device address,
 * as a two-colour line chart above a BloodPressureAdapter list. The shown day starts from the
 * YMD_KEY extra, or today if that is empty, and is kept in ymd. loadDay is the single refresh path
 * for the first load, for date picks and for MySqlEvent states 1007 and 1008. It fills records in
 * the task's onStart, then in onComplete updates the list and toggles between the chart and the
 * geographicCoordinates placeholder view. The EventBus registration made in onCreate is undone in
 * onDestroy.
 */
package com.rd.tengfei.ui.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.rd.rdbluetooth.bean.litepal.BPBean;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.MySqlEvent;
import com.rd.rdbluetooth.main.DeviceCommandDispatcher;
import com.rd.rdbluetooth.msql.WatchOtherDB;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.task.TaskListener;
import com.rd.rdutils.task.TaskRunner;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.DateSelectRecyclerBinding;
import com.rd.runlucky.bdnotification.binding.LineChartBinding2;
import com.rd.tengfei.adapter.history.BloodPressureAdapter;
import com.rd.tengfei.ui.base.BaseActivity;
import com.rd.tengfei.view.chart.BloodPressureChart;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BPActivity extends BaseActivity {

    /**
     * Day being displayed. It is reassigned by every successful loadDay and reused by onEvent for
     * reloads.
     */
    private String ymd;
    private DateSelectRecyclerBinding binding;
    private BloodPressureAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DateSelectRecyclerBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        EventUtils.register(this);
        binding.titleBar.initWithActivity(this, R.string.sql_blood_pressure, true);

        ymd = getIntent().getStringExtra("YMD_KEY");
        // Without a usable extra the screen opens on today rather than on an empty date.
        if (NumberUtils.isEmpty(ymd)) {
            ymd = DateUtils.getTodayDate();
        }
        // The views must exist before the first load, because the load's callbacks reference
        // listHelper and adapter.
        initViews();
        loadDay(ymd);
    }

    private void initViews() {
        binding.dateSelect.registerActivity(this);
        binding.dateSelect.setYmd(ymd);
        listBinding = LineChartBinding2.inflate(LayoutInflater.from(this));
        binding.dateSelect.addContentView(listBinding.getRoot());
        listHelper = new BloodPressureChart(listBinding.chartViewLine, this);
        // Two colours are given because the chart is built with two series from each BPBean.
        listHelper.setColors(R.color.main_blue, R.color.main_green);
        adapter = new BloodPressureAdapter();
        binding.dateSelect.setAdapter(adapter);
        // The method reference sends picked dates straight to loadDay, which validates them and
        // updates ymd.
        binding.dateSelect.setDateChangeListener(this::onDateChanged);
    }

    private void onDateChanged(String date) {
        loadDay(date);
    }

    private LineChartBinding2 listBinding;
    private BloodPressureChart listHelper;
    /**
     * Holds the rows of the current day only. Each load clears it before refilling, and the chart
     * and the adapter both receive this same list.
     */
    private List<BPBean> records = new ArrayList<>();

    private void loadDay(final String day) {
        // An empty day string stops the load early and leaves the previous day's data on screen.
        if (NumberUtils.isEmpty(day)) {
            LogUtils.log("oo- day isEmpty");
            return;
        }
        ymd = day;
        TaskRunner.runAsync(new TaskListener() {
            @Override
            public void onStart() {
                // Without this clear, an event-driven reload of the same day would show every row
                // twice.
                records.clear();
                List<BPBean> bpBeans = WatchOtherDB.getDayBP(getBleSpUtils().getCacheDeviceMac(), day);
                records.addAll(bpBeans);
                listHelper.setData(records);
            }

            @Override
            public void onComplete() {
                adapter.setItems(records);
                // Non-empty results render the chart and hide the placeholder. For an empty day
                // the placeholder shows instead, and render is not called on an empty data set.
                if (records.size() > 0) {
                    listHelper.render();
                    listBinding.chartViewLine.setVisibility(View.VISIBLE);
                    listBinding.geographicCoordinates.setVisibility(View.INVISIBLE);
                } else {
                    listBinding.chartViewLine.setVisibility(View.INVISIBLE);
                    listBinding.geographicCoordinates.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Issued on every resume, including right after creation, with the application's current
        // device-change event.
        DeviceCommandDispatcher.sendQuery(this, this.getApp().getChangesDeviceEvent());
    }

    // reload the shown day on blood pressure database updates
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MySqlEvent event) {
        // Reloads only for states 1007 and 1008, and only when a day has already been set.
        if (event.getState() == 1008 || event.getState() == 1007) {
            if (!NumberUtils.isEmpty(ymd)) {
                loadDay(ymd);
            }
        }
    }
}
