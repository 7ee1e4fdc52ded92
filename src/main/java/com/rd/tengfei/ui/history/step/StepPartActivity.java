/*
 * Shows one day's step data as a column chart plus a list. A date selector moves between days, and
 * a title button opens the trend screen for the shown date. loadDayData stores the chosen date in
 * ymd, reads that day's step parts and first step record from WatchStepDB in a TaskRunner task,
 * and fills the chart, list and total when the task completes. The same load reruns when the
 * selector changes date and when a MySqlEvent with state 1001 or 1002 arrives, so newly stored
 * data replaces what is shown. onResume sends the device a data request and a stop-measure command
 * each time the screen comes back.
 */
package com.rd.tengfei.ui.history.step;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.rd.rdbluetooth.bean.history.StepPartDayBean;
import com.rd.rdbluetooth.bean.litepal.StepBean;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.MySqlEvent;
import com.rd.rdbluetooth.main.DeviceCommandDispatcher;
import com.rd.rdbluetooth.msql.WatchStepDB;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.task.TaskListener;
import com.rd.rdutils.task.TaskRunner;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.ColumnarChartBinding;
import com.rd.runlucky.bdnotification.binding.DateSelectBinding2;
import com.rd.tengfei.adapter.history.StepAdapter;
import com.rd.tengfei.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 计步数据
 */
public class StepPartActivity extends BaseActivity {
    /**
     * Date currently shown. The "More" title button also hands it to the trend screen.
     */
    private String ymd = "";
    private DateSelectBinding2 binding;
    private ColumnarChartBinding contentBinding;
    private StepAdapter adapter;

    /**
     * contentBinding and adapter are created here. loadDayData's onComplete writes to both, so
     * onCreate calls this before the first load.
     */
    private void setupChart() {
        binding.dateSelectItem.registerActivity(this);
        binding.dateSelectItem.setYmd(ymd);

        contentBinding = ColumnarChartBinding.inflate(LayoutInflater.from(this));
        binding.dateSelectItem.addContentView(contentBinding.getRootView());
        adapter = new StepAdapter();
        binding.dateSelectItem.setAdapter(adapter);
        binding.dateSelectItem.setDateChangeListener(this::onDateChanged);
    }


    private void setupTitleBar() {
        binding.titleBar.initWithActivity(this, R.string.walking_history, true);
        binding.titleBar.setRightText(R.string.more);
        binding.titleBar.setOnTitleTextClickListener(this::onTitleClick);
    }

    private void onDateChanged(String date) {
        loadDayData(date);
    }


    private void onTitleClick(View view) {
        // Opens MoreStepPartActivity anchored on the date the user is viewing, not necessarily
        // today.
        startActivityWithExtra("YMD_KEY", ymd, MoreStepPartActivity.class);
    }

    /**
     * Filled in the task's onStart and read in its onComplete. It starts as an empty bean so the
     * field is never null before the first load.
     */
    private StepPartDayBean dayData = new StepPartDayBean();

    private void loadDayData(String date) {
        // An empty date is logged and ignored, leaving ymd and the display unchanged.
        if (NumberUtils.isEmpty(date)) {
            LogUtils.log("oo- day isEmpty");
            return;
        }
        // ymd is updated before the query finishes, so a refresh event arriving during loading
        // reloads the new date.
        ymd = date;
        TaskRunner.runAsync(new TaskListener() {
            @Override
            public void onStart() {
                // Both queries are keyed by the cached device MAC, so the shown data belongs to
                // that device.
                dayData = WatchStepDB.getHourStepPartOfDay(getBleSpUtils().getCacheDeviceMac(), date);
                StepBean stepBean = WatchStepDB.getDayStepFirst(getBleSpUtils().getCacheDeviceMac(), date);
                dayData.setDifferenceHour(stepBean);
            }

            @Override
            public void onComplete() {
                // The list is set even when empty, so rows from a previously shown day are
                // cleared.
                adapter.setItems(dayData.getList());
                // With no step parts the chart is hidden and textFirst shown instead. The total is
                // written in both cases.
                if (dayData.getList().size() > 0) {
                    contentBinding.chartView.setData(dayData.getList(), dayData.getMaxStep());
                    contentBinding.chartView.setVisibility(View.VISIBLE);
                    contentBinding.textFirst.setVisibility(View.GONE);
                } else {
                    contentBinding.chartView.setVisibility(View.GONE);
                    contentBinding.textFirst.setVisibility(View.VISIBLE);
                }
                contentBinding.textSecond.setText(String.valueOf(dayData.getTotalStep()));
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DateSelectBinding2.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // Registered here and unregistered in onDestroy, which ties the EventBus subscription to
        // the activity's lifetime.
        EventUtils.register(this);
        ymd = getIntent().getStringExtra("YMD_KEY");
        if (NumberUtils.isEmpty(ymd)) ymd = DateUtils.getTodayDate();
        setupTitleBar();
        setupChart();
        loadDayData(ymd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MySqlEvent event) {
        // Only states 1001 and 1002 reload the current date; every other state is ignored.
        if (event.getState() == 1001 || event.getState() == 1002) {
            loadDayData(ymd);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first start after onCreate.
        DeviceCommandDispatcher.sendDataRequest(this, getApp().getChangesDeviceEvent());
        DeviceCommandDispatcher.sendStopMeasure(this, getApp().getChangesDeviceEvent());

    }
}
