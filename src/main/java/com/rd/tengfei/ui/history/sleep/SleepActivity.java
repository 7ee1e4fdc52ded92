/*
 * Shows one day's sleep summary and lets the user step between dates or open the detailed charts.
 * loadSleepData stores the chosen date, reads the day record and the total from WatchSleepDB in
 * the task's onStart, and binds them to the sleep period view in onComplete. The two fields carry
 * those results from one callback to the other. The same load reruns when the date view reports a
 * change, or when a matching database event arrives while the activity is registered.
 */
package com.rd.tengfei.ui.history.sleep;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.rd.rdbluetooth.bean.history.SleepDayBean;
import com.rd.rdbluetooth.bean.litepal.SleepTotalBean;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.MySqlEvent;
import com.rd.rdbluetooth.msql.WatchSleepDB;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.task.TaskListener;
import com.rd.rdutils.task.TaskRunner;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.DateSelectSleepBinding;
import com.rd.tengfei.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SleepActivity extends BaseActivity {

    private DateSelectSleepBinding binding;

    /**
     * Date now on screen, and also the date sent to MoreSleepActivity, so it is set before the
     * load starts.
     */
    private String ymd;

    private SleepTotalBean sleepTotal;

    private SleepDayBean sleepDay;


    private void openMoreSleep(View view) {
        startActivityWithExtra("YMD_KEY",ymd,MoreSleepActivity.class);
    }

    private void onDateChanged(String date) {
        loadSleepData(date);
    }

    @SuppressLint("DefaultLocale")
    private void loadSleepData(String day) {
        // An empty date is logged and ignored, and ymd and the bound data stay as they were.
        if (NumberUtils.isNullOrEmpty(day)) {
            LogUtils.log("oo- day isEmpty");
            return;
        }
        ymd = day;

        TaskRunner.runAsync(new TaskListener() {
            @Override
            public void onStart() {
                // Records are looked up under the selected date shifted by zero months and minus
                // one day, not under the selected date itself.
                String da = DateUtils.formatShiftedDate(day, 0, -1);
                sleepDay = WatchSleepDB.getSleepOfDay(getBleSpUtils().getCacheDeviceMac(), da);
                sleepTotal = WatchSleepDB.getTotalSleep(getBleSpUtils().getCacheDeviceMac(), da);
                // A missing total is replaced by an empty bean, so only a missing day record stops
                // the binding in onComplete.
                if (sleepTotal==null)
                    sleepTotal=new SleepTotalBean();
            }

            @Override
            public void onComplete() {
                if (sleepDay != null && sleepTotal != null)
                    binding.contentSleepPeriod.bindSleepData(sleepDay, sleepTotal);
            }
        });

    }


    private void init() {
        binding.titleBar.initWithActivity(this, R.string.b_sleep, true);
        binding.titleBar.setRightText(R.string.detail);
        binding.titleBar.setOnTitleTextClickListener(view -> openMoreSleep(view));
        binding.contentSleepPeriod.registerActivity(this);
        binding.contentSleepPeriod.setYmd(ymd);
        binding.contentSleepPeriod.setDateChangeListener(date -> onDateChanged(date));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DateSelectSleepBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // Registered here and unregistered in onDestroy, so database events reach onEvent until
        // the activity is destroyed.
        EventUtils.register(this);
        ymd = getIntent().getStringExtra("YMD_KEY");


        if (NumberUtils.isNullOrEmpty(ymd)) {
            ymd = DateUtils.getTodayDate();
        }

        init();

        loadSleepData(ymd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MySqlEvent event) {
        // Only these two state codes reload the current date; other events are ignored.
        if ((event.getState() == 1004) ||
                (event.getState() == 1003)) {
            if (!NumberUtils.isNullOrEmpty(ymd))
                loadSleepData(ymd);
        }
    }
}
