/*
 * Displays one day of temperature records from WatchOtherDB.getDayTempList for the cached device
 * address, drawn by a TemperatureChart and listed by a TemperatureAdapter. Unlike the other
 * history screens, it always opens on today and does not read an intent extra. The temperature
 * unit is read from getBleSpUtils once in onCreate and passed to both the chart and the adapter on
 * every load. loadDay handles the first load, date changes and MySqlEvent states 1012 and 1013,
 * filling records in onStart and switching between chart and text in onComplete.
 */
package com.rd.tengfei.ui.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.rd.rdbluetooth.bean.litepal.TempBean;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.MySqlEvent;
import com.rd.rdbluetooth.main.DeviceCommandDispatcher;
import com.rd.rdbluetooth.msql.WatchOtherDB;
import com.rd.rdbluetooth.utils.DistanceUnit;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.task.TaskListener;
import com.rd.rdutils.task.TaskRunner;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.DateSelectItemBinding;
import com.rd.runlucky.bdnotification.binding.LineChartBinding;
import com.rd.tengfei.adapter.history.TemperatureAdapter;
import com.rd.tengfei.ui.base.BaseActivity;
import com.rd.tengfei.view.chart.TemperatureChart;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TempActivity extends BaseActivity {

    private DateSelectItemBinding binding;
    private TemperatureAdapter adapter;
    /**
     * Currently displayed day, starting at today. Date changes and loads overwrite it, and onEvent
     * reuses it for reloads.
     */
    private String ymd;
    /**
     * Unit read once at creation, so every later load of this activity instance uses that same
     * unit.
     */
    private DistanceUnit deviceConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DateSelectItemBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        EventUtils.register(this);
        // The start day is always today; no caller-supplied date is consulted.
        ymd = DateUtils.getTodayDate();
        deviceConfig = getBleSpUtils().getUnitTemp();
        // initViews has to come first, since the load's callbacks depend on listHelper,
        // listBinding and adapter.
        initViews();
        loadDay(ymd);
    }

    private void initViews() {
        // The title bar is set up here rather than in onCreate. It still happens before the first
        // load.
        binding.titleBar.initWithActivity(this, R.string.sql_temperature, true);
        binding.dateSelectItem.registerActivity(this);
        binding.dateSelectItem.setYmd(ymd);
        listBinding = LineChartBinding.inflate(LayoutInflater.from(this));
        binding.dateSelectItem.addContentView(listBinding.getRootView());
        listHelper = new TemperatureChart(listBinding.chartView, this);
        listHelper.setLineColor(R.color.main_temperature_line);
        adapter = new TemperatureAdapter();
        binding.dateSelectItem.setAdapter(adapter);
        binding.dateSelectItem.setDateChangeListener(this::onDateChanged);
    }

    private void onDateChanged(String date) {
        // ymd is assigned here and again inside loadDay, so it still holds the new value when the
        // date is empty and loadDay returns early.
        ymd = date;
        loadDay(ymd);
    }

    private LineChartBinding listBinding;
    private TemperatureChart listHelper;
    /**
     * Rebuilt on each load. The same list goes to the chart with the unit in onStart and to the
     * adapter with the unit in onComplete.
     */
    private List<TempBean> records = new ArrayList<>();


    private void loadDay(final String day) {
        // An empty day only logs, leaving the previous records in place.
        if (NumberUtils.isEmpty(day)) {
            LogUtils.log("oo- day isEmpty");
            return;
        }
        ymd = day;
        TaskRunner.runAsync(new TaskListener() {
            @Override
            public void onStart() {
                // Clearing before refilling stops repeated reloads of one day from stacking
                // duplicate rows.
                records.clear();
                List<TempBean> bpBeans = WatchOtherDB.getDayTempList(getBleSpUtils().getCacheDeviceMac(), day);
                records.addAll(bpBeans);
                listHelper.setTempData(records, deviceConfig);
            }

            @Override
            public void onComplete() {
                adapter.setItems(records, deviceConfig);
                // With records the chart is refreshed and shown over the hidden text view. With
                // none the text view is shown and refreshChart is skipped.
                if (records.size() > 0) {
                    listHelper.refreshChart();
                    listBinding.chartView.setVisibility(View.VISIBLE);
                    listBinding.textView.setVisibility(View.INVISIBLE);
                } else {
                    listBinding.chartView.setVisibility(View.INVISIBLE);
                    listBinding.textView.setVisibility(View.VISIBLE);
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
        // Called on every resume, including directly after onCreate, with the app's device-change
        // event.
        DeviceCommandDispatcher.sendStopSport(this, getApp().getChangesDeviceEvent());
    }

    // reload the shown day on temperature database updates
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MySqlEvent event) {
        // Only states 1012 and 1013 reload the current day.
        if (event.getState() == 1013 || event.getState() == 1012) {
            if (!NumberUtils.isEmpty(ymd)) {
                loadDay(ymd);
            }
        }
    }
}
