/*
 * Builds a twelve-column sleep chart with one column per calendar month, ending with the anchor
 * date's month and with the oldest on the left. computeData sums every day of each month into its
 * column through fillMonthColumn and adds to the deep and light totals. renderData then shows the
 * chart and summaries, or hides the chart and shows the unit text when both totals are zero. Each
 * day's minutes come from the stored total when present, otherwise from the day record.
 */
package com.rd.tengfei.ui.history.sleep.chart;

import android.view.View;

import com.rd.rdbluetooth.bean.history.SleepDayBean;
import com.rd.rdbluetooth.bean.litepal.SleepTotalBean;
import com.rd.rdbluetooth.msql.WatchSleepDB;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.tengfei.view.columnarchar.ColumnLabelData;

import java.util.ArrayList;
import java.util.List;

public class YearSleepFragment extends SleepChartFragment {
    private List<ColumnLabelData> columns = new ArrayList<>();
    private float deepTotal = 0;
    private float lightTotal = 0;
    private int dayCount = 0;


    private void collectYearData() {
        String lastMonth = DateUtils.formatShiftedDate(ymd, -12, 0);
        // Days between the anchor and twelve months earlier, used as the divisor for the per-day
        // average.
        dayCount = DateUtils.daysBetween(ymd, lastMonth);
        // Offsets 11 down to 0 put the month eleven months back first and the anchor's month last.
        for (int monthOffset = 11; monthOffset >= 0; monthOffset--) {
            ColumnLabelData item = new ColumnLabelData();
            fillMonthColumn(item, monthOffset);
            columns.add(item);
        }
    }

    private void fillMonthColumn(ColumnLabelData item, int monthOffset) {
        // 选中月份
        String ym = DateUtils.formatShiftedDate(this.ymd, -monthOffset, 0);
        // The shifted date is split on "-" to get the year, month and day. Without all three parts
        // the column keeps its default count.
        if (!ym.contains("-")) {
            return;
        }
        String[] parts = ym.split("-");
        if (parts.length < 3) {
            return;
        }
        // Day of month of the shifted date, needed to step back to the 1st.
        int dom = NumberUtils.parseInt(parts[2]);
        // 选中月份天数
        int days = DateUtils.getDaysInMonth(NumberUtils.parseInt(parts[0]), NumberUtils.parseInt(parts[1]));
        if (days <= 0) {
            return;
        }
        // The days summed run from the 1st to the last day of the calendar month.
        for (int d = days - 1; d >= 0; d--) {
            // The offset (days - d) - dom runs from 1 - dom to days - dom. With dom 10 and a
            // 30-day month that is -9 to 20, which covers the 1st through the 30th.
            String fullDate = DateUtils.formatShiftedDate(ym, 0, (days - d) - dom);
            // Set again on each pass, so the label that stays is the one formatted from the
            // month's last day.
            item.setText(DateUtils.formatYearMonthDots(DateUtils.parseDateToMillis(fullDate)));
            String queryDate = DateUtils.formatShiftedDate(fullDate, 0, -1);
            SleepDayBean day = WatchSleepDB.getSleepOfDay(getBaseActivity().getBleSpUtils().getCacheDeviceMac(), queryDate);
            SleepTotalBean total = WatchSleepDB.getTotalSleep(getBaseActivity().getBleSpUtils().getCacheDeviceMac(), queryDate);
            int deep, light;
            if (total != null) {
                deep = total.getDeepSleep();
                light = total.getLightSleep();
            } else {
                deep = day.getTimeDeepSleep();
                light = day.getTimeLightSleep();
            }
            int dayTotal = deep + light;
            // Each day's minutes add to the column's running count, so the column holds the
            // month's total.
            item.setCount(item.getCount() + dayTotal);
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
        collectYearData();
    }
}
