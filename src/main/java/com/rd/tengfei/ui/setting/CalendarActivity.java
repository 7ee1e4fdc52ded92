/*
 * Sets the calendar's range from January 1 of FIRST_YEAR to today. onMonthChange mirrors the shown
 * year and month into two text views. It is called once by hand because its listener is attached
 * only afterwards. A tapped day is returned with RESULT_OK and closes the screen, and selections
 * not caused by a click do nothing. The year text opens a SinglePickerDialog of every year in the
 * range, and the picked year is shown at the month in the second text view.
 */
package com.rd.tengfei.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.CalendarBinding;
import com.rd.tengfei.dialog.SinglePickerDialog;
import com.rd.tengfei.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * ================================================
 * 选择日期
 * <p>
 * Opens on the day given as CHOOSE_INIT_DATE ("yyyy-MM-dd"), else today. Days up to today can be
 * tapped; the tapped day goes back to the caller as CHOOSE_DATE_KEY ("yyyy-MM-dd"). Tapping the
 * year picks another year of the range, shown at the same month.
 */
public class CalendarActivity extends BaseActivity
        implements CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener {

    /**
     * The first year of the calendar's range and of the year choice.
     */
    private static final int FIRST_YEAR = 1900;

    private CalendarBinding binding;
    private SinglePickerDialog yearDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CalendarBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRootView());
        binding.titleBar.initWithActivity(this, R.string.choose_date, true);
        java.util.Calendar today = java.util.Calendar.getInstance();
        int year = today.get(java.util.Calendar.YEAR);
        // Calendar.MONTH counts from zero, so adding 1 gives the 1 to 12 month the calendar view
        // and header use; MONTH 0 becomes 1 for January.
        int month = today.get(java.util.Calendar.MONTH) + 1;
        binding.calendarView.setRange(FIRST_YEAR, 1, 1, year, month, today.get(java.util.Calendar.DAY_OF_MONTH));
        // Called directly so the header shows the current year and month before any change event
        // fires.
        onMonthChange(year, month);
        binding.calendarView.setOnCalendarSelectListener(this);
        binding.calendarView.setOnMonthChangeListener(this);
        String initDate = getIntent().getStringExtra("CHOOSE_INIT_DATE");
        if (!TextUtils.isEmpty(initDate)) {
            java.util.Calendar day = java.util.Calendar.getInstance();
            // The "yyyy-MM-dd" string is parsed to millis, then split back into year, month (plus
            // 1) and day for the scroll.
            day.setTimeInMillis(DateUtils.parseDateToMillis(initDate));
            binding.calendarView.scrollToCalendar(day.get(java.util.Calendar.YEAR),
                    day.get(java.util.Calendar.MONTH) + 1, day.get(java.util.Calendar.DAY_OF_MONTH));
        }
        ArrayList<String> years = new ArrayList<>();
        // From FIRST_YEAR to the current year inclusive: with current year Y the list holds Y -
        // 1900 + 1 entries.
        for (int y = FIRST_YEAR; y <= year; y++) {
            years.add(String.valueOf(y));
        }
        yearDialog = new SinglePickerDialog(this, years, getString(R.string.year), "", this::onYearPicked);
        // The picker opens preselected on the year the header shows.
        binding.textFirst.setOnClickListener(v -> yearDialog.showFor(binding.textFirst.getText().toString()));
    }

    private void onYearPicked(String value) {
        // Scrolls to day 1 of the shown month in the picked year; the month is read back from the
        // header text.
        binding.calendarView.scrollToCalendar(NumberUtils.toInt(value), NumberUtils.toInt(binding.textSecond.getText().toString()), 1);
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Only a user's tap returns a result, so scrolling to the initial date or to a picked year
        // does not close the screen.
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
