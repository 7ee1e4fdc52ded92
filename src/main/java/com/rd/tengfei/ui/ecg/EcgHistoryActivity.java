/*
 * Shows the stored ECG records for one day picked on a calendar, and opens the report for a tapped
 * record. On start it asks the device to sync and reads today's records straight away. Every read
 * goes through loadRecords, which remembers the day in selectedDate, refills the shared records
 * list and hands it to the adapter. A MySqlEvent with state 1011 rereads the remembered day, and
 * tapping a row passes that record's watch date to EcgReportActivity.
 */
package com.rd.tengfei.ui.ecg;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarView;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.bean.litepal.EcgBean;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.MySqlEvent;
import com.rd.rdbluetooth.main.DeviceCommandDispatcher;
import com.rd.rdbluetooth.msql.WatchOtherDB;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.task.TaskListener;
import com.rd.rdutils.task.TaskRunner;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.CalendarBinding2;
import com.rd.tengfei.adapter.history.EcgAdapter;
import com.rd.tengfei.dialog.WaitDialog;
import com.rd.tengfei.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EcgHistoryActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnMonthChangeListener {

    private CalendarBinding2 binding;
    private EcgAdapter adapter;
    /**
     * Shared by loadRecords and openReport: each load refills it, and the position of a tapped row
     * indexes into it.
     */
    private List<EcgBean> records = new ArrayList<>();
    private WaitDialog waitDialog;
    private Calendar calendar = Calendar.getInstance();
    //选中日期
    private String selectedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CalendarBinding2.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.titleBar.initWithActivity(this, R.string.ecg_measure, true);
        EventUtils.register(this);
        //日历
        initCalendar();
        //列表
        initList();
        //等待框
        waitDialog = new WaitDialog(this);
        waitDialog.setTouchOutsideCancelable(false);
        loadData();
    }

    private void initCalendar() {
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added (January gives 0 + 1 = 1), the form that
        // formatDateOf and the calendar view take.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        selectedDate = DateUtils.formatDateOf(year, month, day);
        // Selectable days end at today, so future days can't be picked.
        binding.calendarView.setRange(1997, 1, 1, year, month, day);
        binding.footerText.setText(String.valueOf(year));
        // headerText shows the month number and footerText shows the year, and onMonthChange keeps
        // them updated.
        binding.headerText.setText(String.valueOf(month));
        binding.calendarView.setOnCalendarSelectListener(this);
        binding.calendarView.setOnMonthChangeListener(this);
    }

    private void initList() {
        adapter = new EcgAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::openReport);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MySqlEvent event) {
        if (event.getState() == 1011) {
            loadRecords(selectedDate);
        }
    }

    /**
     * 跳转到报告
     *
     * @param position
     */
    private void openReport(int position) {
        // Ignores positions outside the current list, since records is cleared at the start of
        // each load.
        if (position < 0 || position >= records.size()) {
            return;
        }
        EcgBean ecgBean = records.get(position);
        startActivityWithExtra("KEY_DATA", String.valueOf(ecgBean.getWatchDate()), EcgReportActivity.class);
    }

    private void loadData() {
        ChangesDeviceEvent event = getApp().getChangesDeviceEvent();
        // Nothing keeps a synced state, so a sync is requested each time and the stored records
        // load at once (their load dismisses the 30 s dialog); records the sync writes
        // (MySqlEvent 1011) reload the day.
        waitDialog.showMessageDelayed(R.string.loading, 30 * 1000L);
        DeviceCommandDispatcher.sendSync(this, event);
        loadRecords(DateUtils.getTodayDate());
    }

    /**
     * 加载指定日期的数据库记录
     *
     * @param date
     */
    private void loadRecords(String date) {
        this.selectedDate = date;
        // The query runs in onStart and the result is shown in onComplete; each completed load
        // dismisses the wait dialog, whichever caller started it.
        TaskRunner.runAsync(new TaskListener() {

            @Override
            public void onStart() {
                // Clearing first means the list holds only the chosen day's records, never a mix
                // with the previous day's.
                records.clear();
                List<EcgBean> list = WatchOtherDB.getDayEcgList(getBleSpUtils().getCacheDeviceMac(), date);
                records.addAll(list);
            }

            @Override
            public void onComplete() {
                waitDialog.dismiss();
                adapter.setItems(records);
            }

        });

    }

    /**
     * Taps outside the allowed range do nothing.
     */
    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Only user clicks reload; selections the view makes on its own are ignored.
        if (isClick) {
            loadRecords(DateUtils.formatDateOf(calendar.getYear(), calendar.getMonth(), calendar.getDay()));
        }
    }

    @Override
    public void onMonthChange(int year, int month) {
        // After the labels update, a month change loads day 1 of the new month, so year Y, month 3
        // loads formatDateOf(Y, 3, 1).
        binding.footerText.setText(String.valueOf(year));
        binding.headerText.setText(String.valueOf(month));
        //查询当月第一天的数据
        loadRecords(DateUtils.formatDateOf(year, month, 1));
    }

}
