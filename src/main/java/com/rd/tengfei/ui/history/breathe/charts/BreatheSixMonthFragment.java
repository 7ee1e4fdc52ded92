/*
 * Charts breathe time for six months ending with the anchor's month, one column per month summing
 * its days. The header shows the total and an average over the day span from six months back.
 * fillColumn builds each column, and total accumulates across all of them for the empty-state
 * check.
 */
package com.rd.tengfei.ui.history.breathe.charts;

import android.view.View;

import com.rd.rdbluetooth.bean.litepal.BreatheBean;
import com.rd.rdbluetooth.msql.WatchOtherDB;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.tengfei.view.columnarchar.ColumnLabelData;

import java.util.ArrayList;
import java.util.List;

public class BreatheSixMonthFragment extends BreatheChartFragment {

    private List<ColumnLabelData> columns = new ArrayList<>();
    private int total = 0, count = 0;

    @Override
    void loadInBackground() {
        loadColumns();
    }

    private void loadColumns() {
        String startDate = DateUtils.formatShiftedDate(this.date, -6, 0);
        // Day gap from six months before the anchor, used as showDuration's divisor.
        count = DateUtils.daysBetween(this.date, startDate);
        // i = 5 down to 0 shifts the anchor back 5 to 0 months, so the oldest month comes first.
        for (int i = 5; i >= 0; i--) {
            ColumnLabelData columnData = new ColumnLabelData();
            fillColumn(columnData, i);
            columns.add(columnData);
        }
    }

    private void fillColumn(ColumnLabelData columnData, int i) {
        String yearMonth = DateUtils.formatShiftedDate(this.date, -i, 0);
        if (!yearMonth.contains("-"))
            return;
        String[] dateParts = yearMonth.split("-");
        // The shifted date must split into year, month and day parts; otherwise the column is left
        // unfilled.
        if (dateParts.length < 3)
            return;
        int year = NumberUtils.toInt(dateParts[0]);
        int month = NumberUtils.toInt(dateParts[1]);
        int dom = NumberUtils.toInt(dateParts[2]);
        int days = DateUtils.getDaysInMonth(year, month);
        if (days <= 0)
            return;

        for (int j = days - 1; j >= 0; j--) {
            // The offset (days - j) - dom runs from 1 - dom to days - dom, one per day; with dom
            // 15 and days 30 it covers -14 through 15 around the shifted date.
            String day = DateUtils.formatShiftedDate(yearMonth, 0, (days - j) - dom);
            BreatheBean breatheBean = WatchOtherDB.getDayBreatheNotNull(getBaseActivity().getBleSpUtils().getCacheDeviceMac(), day);
            // The label is rewritten for each day from that day's date, so the last one written
            // stays; counts add up across the month.
            columnData.setText(DateUtils.formatYearMonthDots(DateUtils.parseDateToMillis(day)));
            int time = breatheBean.getBreatheTime();
            columnData.setCount(columnData.getCount() + time);
            total += time;
        }
    }

    @Override
    void onLoadFinished() {
        if (total <= 0) {
            binding.chart.setVisibility(View.GONE);
            binding.unitText.setVisibility(View.VISIBLE);
        } else {
            binding.chart.setVisibility(View.VISIBLE);
            binding.unitText.setVisibility(View.GONE);
            showColumns(columns);
            showDuration(total, count);
        }
    }
}
