/*
 * Shows one day of records from WatchOtherDB.getDayBO for the cached device address, as a chart
 * above a BloodOxygenAdapter list inside a date-select bar. The day comes from the YMD_KEY intent
 * extra or falls back to today. loadDay stores that day in ymd, fetches the rows through
 * TaskRunner, then shows either the chart or the empty-state text. Picking another date, or a
 * MySqlEvent with state 1009 or 1010, goes back into loadDay, so every refresh takes the same
 * path. The EventBus subscription is opened in onCreate and closed in onDestroy.
 */
package com.rd.tengfei.ui.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.rd.rdbluetooth.bean.litepal.BOBean;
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
import com.rd.runlucky.bdnotification.binding.ChartItemBinding;
import com.rd.runlucky.bdnotification.binding.DateSelectBarBinding;
import com.rd.tengfei.adapter.history.BloodOxygenAdapter;
import com.rd.tengfei.ui.base.BaseActivity;
import com.rd.tengfei.view.chart.WatchChartBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BOActivity extends BaseActivity {

    /**
     * Currently shown day. Only onCreate and loadDay write it, and onEvent rereads it so a
     * database refresh reloads the day the user is looking at.
     */
    private String ymd;
    private DateSelectBarBinding binding;
    private BloodOxygenAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DateSelectBarBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        EventUtils.register(this);
        binding.titleBar.initWithActivity(this, R.string.sql_blood_oxygen, true);

        // A missing or empty extra falls back to today, so loadDay always gets a non-empty day
        // from onCreate.
        ymd = getIntent().getStringExtra("YMD_KEY");
        if (NumberUtils.isEmpty(ymd)) {
            ymd = DateUtils.getTodayDate();
        }
        // initViews must run before loadDay, because the task callbacks use listHelper,
        // listBinding and adapter, which are only created there.
        initViews();
        loadDay(ymd);
    }

    private void initViews() {
        binding.dateSelect.registerActivity(this);
        binding.dateSelect.setYmd(ymd);
        // The chart layout is inflated on its own and added to the date-select bar's content area,
        // next to the list that the adapter fills.
        listBinding = ChartItemBinding.inflate(LayoutInflater.from(this));
        binding.dateSelect.addContentView(listBinding.getRoot());
        listHelper = new WatchChartBuilder(listBinding.chartView, this);
        listHelper.setLineColor(R.color.main_orange);
        adapter = new BloodOxygenAdapter();
        binding.dateSelect.setAdapter(adapter);
        // Each date the user picks goes through loadDay, which also moves ymd to that date.
        binding.dateSelect.setDateChangeListener(this::onDateChanged);
    }

    private void onDateChanged(String date) {
        loadDay(date);
    }

    private ChartItemBinding listBinding;
    private WatchChartBuilder listHelper;
    /**
     * Shared by the two task callbacks. onStart refills it and hands it to the chart, and
     * onComplete gives the same list to the adapter.
     */
    private List<BOBean> records = new ArrayList<>();

    private void loadDay(final String day) {
        // An empty day is only logged, so ymd and the displayed data stay as they were.
        if (NumberUtils.isEmpty(day)) {
            LogUtils.log("oo- day isEmpty");
            return;
        }
        ymd = day;
        TaskRunner.runAsync(new TaskListener() {
            @Override
            public void onStart() {
                // Clearing first keeps a reload of the same day from appending duplicate rows to
                // the previous result.
                records.clear();
                List<BOBean> bpBeans = WatchOtherDB.getDayBO(getBleSpUtils().getCacheDeviceMac(), day);
                records.addAll(bpBeans);
                listHelper.setData(records);
            }

            @Override
            public void onComplete() {
                adapter.setItems(records);
                // With at least one record the chart is rendered and the placeholder text hidden.
                // With none the chart is hidden instead. INVISIBLE keeps both views' layout space,
                // so the area does not collapse.
                if (records.size() > 0) {
                    listHelper.render();
                    listBinding.chartView.setVisibility(View.VISIBLE);
                    listBinding.titleText.setVisibility(View.INVISIBLE);
                } else {
                    listBinding.chartView.setVisibility(View.INVISIBLE);
                    listBinding.titleText.setVisibility(View.VISIBLE);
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
        // Runs on every resume, including the first one right after onCreate, and passes the app's
        // device-change event to the dispatcher.
        DeviceCommandDispatcher.sendDeviceInfoRequest(this, getApp().getChangesDeviceEvent());
    }

    // reload the shown day on blood oxygen database updates
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MySqlEvent event) {
        // Only states 1009 and 1010 trigger a reload; every other MySqlEvent state is ignored.
        if (event.getState() == 1010 || event.getState() == 1009) {
            if (!NumberUtils.isEmpty(ymd)) {
                loadDay(ymd);
            }
        }
    }
}
