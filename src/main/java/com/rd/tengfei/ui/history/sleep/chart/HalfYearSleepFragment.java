/*
 * Builds a six-column sleep chart with one column per calendar month, ending with the anchor
 * date's month and with the oldest on the left. computeData fills the columns and the deep and
 * light minute totals through fillHalfYearColumn. renderData then shows the chart, or hides it and
 * shows the unit text when both totals are zero. Each day's minutes come from the stored total
 * record when one exists, otherwise from the day record.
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

public class HalfYearSleepFragment extends SleepChartFragment {
    private List<ColumnLabelData> columns = new ArrayList<>();
    private float deepTotal = 0;
    private float lightTotal = 0;
    private int dayCount = 0;


    private void collectHalfYearData() {
        String lastDay = DateUtils.formatShiftedDate(ymd, -6, 0);
        // Days between the anchor date and the date six months earlier, used as the divisor for
        // the average in renderData.
        dayCount = DateUtils.daysBetween(ymd, lastDay);

        // 近6个自然月，最左侧为最远
        for (int monthOffset = 5; monthOffset >= 0; monthOffset--) {
            ColumnLabelData item = new ColumnLabelData();
            fillHalfYearColumn(item, monthOffset);
            columns.add(item);
        }
    }

    private void fillHalfYearColumn(ColumnLabelData item, int monthOffset) {
        // 目标月份
        String ym = DateUtils.formatShiftedDate(this.ymd, -monthOffset, 0);

        // The shifted date must split on "-" into year, month and day. If not, the column is left
        // at its default count.
        if (!ym.contains("-")) {
            return;
        }
        String[] parts = ym.split("-");
        if (parts.length < 3) {
            return;
        }
        // 目标日期在当月中的日序
        int dom = NumberUtils.parseInt(parts[2]);
        // 当月天数
        int days = DateUtils.getDaysInMonth(NumberUtils.parseInt(parts[0]), NumberUtils.parseInt(parts[1]));
        if (days <= 0) {
            return;
        }
        // 当月按天累加睡眠
        for (int d = days - 1; d >= 0; d--) {
            // Walks every day of the target month: days - d runs from 1 to days, so the offset
            // runs from 1 - dom to days - dom. With dom 15 and days 31 that is -14 to 16, which
            // covers the 1st through the 31st.
            String fullDate = DateUtils.formatShiftedDate(ym, 0, (days - d) - dom);
            // Set on every pass with a date from the same month, so the label that stays is the
            // one formatted from the month's last day.
            item.setText(DateUtils.formatYearMonthDots(DateUtils.parseDateToMillis(fullDate)));
            // Each date's sleep is read under the date one day earlier, as in the week and month
            // charts.
            String queryDate = DateUtils.formatShiftedDate(fullDate, 0, -1);
            SleepDayBean day = WatchSleepDB.getSleepOfDay(getBaseActivity().getBleSpUtils().getCacheDeviceMac(), queryDate);
            SleepTotalBean total = WatchSleepDB.getTotalSleep(getBaseActivity().getBleSpUtils().getCacheDeviceMac(), queryDate);
            int deep;
            int light;
            if (total != null) {
                deep = total.getDeepSleep();
                light = total.getLightSleep();
            } else {
                deep = day.getTimeDeepSleep();
                light = day.getTimeLightSleep();
            }
            int dayTotal = deep + light;
            // Adds the day to the column's running count, so each column holds a whole month of
            // minutes.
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
        collectHalfYearData();
    }
}
