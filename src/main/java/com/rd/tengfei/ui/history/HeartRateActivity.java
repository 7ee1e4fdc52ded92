/*
 * Lists one day of heart rate records for the cached device address, with a HeartRateChart above a
 * HeartRateAdapter list. The day comes from the YMD_KEY extra, falling back to today, and is
 * tracked in ymd so later reloads hit the same date. loadDay reads
 * WatchOtherDB.getDayHeartRateList and keeps only positive readings. It feeds the chart and then
 * the list, and shows the label when nothing is left. Date picks and MySqlEvent states 1005 and
 * 1006 both reload through loadDay, and the EventBus subscription lasts from onCreate to
 * onDestroy.
 */
package com.rd.tengfei.ui.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.rd.rdbluetooth.bean.litepal.HeartRateBean;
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
import com.rd.runlucky.bdnotification.binding.ChartBinding;
import com.rd.runlucky.bdnotification.binding.DatePickerBinding;
import com.rd.tengfei.adapter.history.HeartRateAdapter;
import com.rd.tengfei.ui.base.BaseActivity;
import com.rd.tengfei.view.chart.HeartRateChart;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeartRateActivity extends BaseActivity {

    /**
     * Day currently on screen, changed only by onCreate and loadDay, and read by onEvent to
     * reload.
     */
    private String ymd;
    private DatePickerBinding binding;
    private HeartRateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DatePickerBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        EventUtils.register(this);
        binding.titleBar.initWithActivity(this, R.string.sql_heart_rate, true);

        ymd = getIntent().getStringExtra("YMD_KEY");
        // Guarantees a non-empty starting day, so the first loadDay call always queries something.
        if (NumberUtils.isEmpty(ymd)) {
            ymd = DateUtils.getTodayDate();
        }
        // Order matters: initViews creates the chart, binding and adapter that loadDay's callbacks
        // use.
        initViews();
        loadDay(ymd);
    }

    private void initViews() {
        binding.dateList.registerActivity(this);
        binding.dateList.setYmd(ymd);
        listBinding = ChartBinding.inflate(LayoutInflater.from(this));
        binding.dateList.addContentView(listBinding.getRoot());
        listHelper = new HeartRateChart(listBinding.chart, this);
        // Three colours are passed to the chart here, unlike the two-colour and single-colour
        // charts on the other history screens.
        listHelper.setColors(R.color.main_heart_rate, R.color.main_blood_pressure, R.color.main_rec);
        adapter = new HeartRateAdapter();
        binding.dateList.setAdapter(adapter);
        binding.dateList.setDateChangeListener(this::onDateChanged);
    }

    private void onDateChanged(String date) {
        loadDay(date);
    }

    private ChartBinding listBinding;
    private HeartRateChart listHelper;
    /**
     * Only readings that passed the positive filter end up here. It is cleared and rebuilt on each
     * load and shared by the chart and the adapter.
     */
    private List<HeartRateBean> records = new ArrayList<>();

    private void loadDay(final String day) {
        // Empty input is logged and ignored, so ymd keeps its previous value.
        if (NumberUtils.isEmpty(day)) {
            LogUtils.log("oo- day isEmpty");
            return;
        }
        ymd = day;
        TaskRunner.runAsync(new TaskListener() {
            @Override
            public void onStart() {
                records.clear();
                List<HeartRateBean> bpBeans = WatchOtherDB.getDayHeartRateList(getBleSpUtils().getCacheDeviceMac(), day);
                for (HeartRateBean temp : bpBeans) {
                    // Readings of zero or below are dropped before charting. For example, stored
                    // values 72, 0 and 80 leave records holding only the 72 and 80 rows. A day
                    // made up only of zero readings therefore counts as empty and shows the label.
                    if (temp.getWatchHeartRate() <= 0)
                        continue;
                    records.add(temp);
                }
                listHelper.setData(records);
            }

            @Override
            public void onComplete() {
                adapter.setItems(records);
                // The chart is rendered and made visible only when at least one positive reading
                // survived the filter. Otherwise the label replaces it, and INVISIBLE keeps the
                // layout size.
                if (records.size() > 0) {
                    listHelper.render();
                    listBinding.chart.setVisibility(View.VISIBLE);
                    listBinding.label.setVisibility(View.INVISIBLE);
                } else {
                    listBinding.chart.setVisibility(View.INVISIBLE);
                    listBinding.label.setVisibility(View.VISIBLE);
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
        // Sent on every resume, the first one included, using the app's device-change event.
        DeviceCommandDispatcher.sendClearData(this, getApp().getChangesDeviceEvent());
    }

    // reload the shown day on heart rate database updates
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MySqlEvent event) {
        // Only states 1005 and 1006 cause a reload of the current day; other states are ignored.
        if (event.getState() == 1006 || event.getState() == 1005) {
            if (!NumberUtils.isEmpty(ymd)) {
                loadDay(ymd);
            }
        }
    }
}
