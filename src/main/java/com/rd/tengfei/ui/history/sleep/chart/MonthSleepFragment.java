/*
 * Builds one chart column per day over the month that ends at the anchor date, oldest day first,
 * and totals deep and light minutes for the summary texts. computeData fills the columns and
 * totals. renderData shows them, or hides the chart and shows the unit text when both totals are
 * zero.
 */
package com.rd.tengfei.ui.history.sleep.chart;

import android.view.View;

import com.rd.rdbluetooth.bean.history.SleepDayBean;
import com.rd.rdbluetooth.bean.litepal.SleepTotalBean;
import com.rd.rdbluetooth.msql.WatchSleepDB;
import com.rd.rdutils.DateUtils;
import com.rd.tengfei.view.columnarchar.ColumnLabelData;

import java.util.ArrayList;
import java.util.List;

public class MonthSleepFragment extends SleepChartFragment {
    private List<ColumnLabelData> columns = new ArrayList<>();
    private float deepTotal = 0;
    private float lightTotal = 0;
    private int dayCount = 0;


    private void collectMonthData() {
        String lastDay = DateUtils.formatShiftedDate(ymd, -1, 0);
        // dayCount sets both the number of columns and the divisor for the per-day average.
        dayCount = DateUtils.daysBetween(ymd, lastDay);
        // Offsets run from dayCount - 1 down to 0. With 30 days the first column is 29 days before
        // the anchor and the last column is the anchor itself.
        for (int dayOffset = dayCount - 1; dayOffset >= 0; dayOffset--) {
            String date = DateUtils.formatShiftedDate(ymd, 0, -dayOffset);
            ColumnLabelData item = new ColumnLabelData();
            item.setText(DateUtils.formatShiftedMonthDay(ymd, 0, -dayOffset));
            String queryDate = DateUtils.formatShiftedDate(date, 0, -1);
            SleepDayBean day = WatchSleepDB.getSleepOfDay(getBaseActivity().getBleSpUtils().getCacheDeviceMac(), queryDate);
            SleepTotalBean total = WatchSleepDB.getTotalSleep(getBaseActivity().getBleSpUtils().getCacheDeviceMac(), queryDate);

            int deep;
            int light;

            // The stored total comes first; the day record's times are used only when no total
            // exists for the query date.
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

    @Override
    void renderData() {
        float total = deepTotal + lightTotal;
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

    @Override
    void computeData() {
        collectMonthData();
    }
}
