package com.rd.tengfei.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.rd.rdutils.DateUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.CalendarBinding;
import com.rd.tengfei.ui.base.BaseActivity;

/**
 * ================================================
 * 选择日期
 * <p>
 * Days up to today can be tapped; the tapped day goes back to the caller as CHOOSE_DATE_KEY
 * ("yyyy-MM-dd").
 */
public class CalendarActivity extends BaseActivity
        implements CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener {

    private CalendarBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CalendarBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRootView());
        binding.titleBar.initWithActivity(this, R.string.choose_date, true);
        java.util.Calendar today = java.util.Calendar.getInstance();
        int year = today.get(java.util.Calendar.YEAR);
        int month = today.get(java.util.Calendar.MONTH) + 1;
        binding.calendarView.setRange(1900, 1, 1, year, month, today.get(java.util.Calendar.DAY_OF_MONTH));
        onMonthChange(year, month);
        binding.calendarView.setOnCalendarSelectListener(this);
        binding.calendarView.setOnMonthChangeListener(this);
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        if (isClick) {
            Intent data = new Intent();
            data.putExtra("CHOOSE_DATE_KEY", DateUtils.formatDateOf(calendar.getYear(), calendar.getMonth(), calendar.getDay()));
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onMonthChange(int year, int month) {
        binding.textFirst.setText(String.valueOf(year));
        binding.textSecond.setText(String.valueOf(month));
    }
}
