/*
 * Builds a seven-column sleep chart for the anchor date and the six days before it, with the
 * oldest on the left and each column labelled "today" or with its weekday. computeData reads each
 * day's minutes into the columns and into the int deep and light totals. renderData shows the
 * chart and summary texts, or hides the chart and shows the unit text when the total is zero.
 */
package com.rd.tengfei.ui.history.sleep.chart;

import android.view.View;

import com.rd.rdbluetooth.bean.history.SleepDayBean;
import com.rd.rdbluetooth.bean.litepal.SleepTotalBean;
import com.rd.rdbluetooth.msql.WatchSleepDB;
import com.rd.rdutils.DateUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.columnarchar.ColumnLabelData;

import java.util.ArrayList;
import java.util.List;

public class WeekSleepFragment extends SleepChartFragment {
    private List<ColumnLabelData> columns = new ArrayList<>();
    private int deepTotal = 0;
    private int lightTotal = 0;
    private int dayCount = 0;


    private void collectWeekData() {
        // 近7天数据（含当天），最左侧日期最远
        dayCount = 7;
        for (int dayOffset = 7 - 1; dayOffset >= 0; dayOffset--) {
            String date = DateUtils.formatShiftedDate(ymd, 0, -dayOffset);
            ColumnLabelData item = new ColumnLabelData();
            item.setText(dayLabel(date));
            // Sleep for each chart date is queried under the date one day earlier.
            String queryDate = DateUtils.formatShiftedDate(date, 0, -1);
            SleepDayBean day = WatchSleepDB.getSleepOfDay(getBaseActivity().getBleSpUtils().getCacheDeviceMac(), queryDate);
            SleepTotalBean total = WatchSleepDB.getTotalSleep(getBaseActivity().getBleSpUtils().getCacheDeviceMac(), queryDate);

            int deep;
            int light;

            // Use the stored total record first; fall back to the day record's deep and light
            // times when there is none.
            if (total != null) {
                deep = total.getDeepSleep();
                light = total.getLightSleep();
            } else {
                deep = day.getTimeDeepSleep();
                light = day.getTimeLightSleep();
            }
            item.setCount(deep + light);
            columns.add(item);
            deepTotal += deep;
            lightTotal += light;
        }
    }

    // 日期标签：当天显示“今天”，否则显示星期几
    private String dayLabel(String dateYmd) {
        // The today check runs first, so a column reads "today" only when its date is the current
        // date.
        if (DateUtils.isToday(dateYmd)) {
            return getResources().getString(R.string.today);
        }
        return getResources().getString(DateUtils.getWeekdayNameRes(dateYmd));
    }

    @Override
    void computeData() {
        collectWeekData();
    }

    @Override
    void renderData() {
        int total = deepTotal + lightTotal;
        if (total <= 0) {
            binding.chart.setVisibility(View.GONE);
            binding.unitText.setVisibility(View.VISIBLE);
        } else {
            binding.chart.setVisibility(View.VISIBLE);
            binding.unitText.setVisibility(View.GONE);
            showColumns(columns);
            showHoursAndAverage(total, dayCount);
            showTotalHours(deepTotal, lightTotal);
        }
    }
}
