/*
 * Charts daily breathe time for the span ending at the anchor date, one column per day labelled
 * with month and day, then shows the total and the daily average.
 */
package com.rd.tengfei.ui.history.breathe.charts;

import android.view.View;

import com.rd.rdbluetooth.bean.litepal.BreatheBean;
import com.rd.rdbluetooth.msql.WatchOtherDB;
import com.rd.rdutils.DateUtils;
import com.rd.tengfei.view.columnarchar.ColumnLabelData;

import java.util.ArrayList;
import java.util.List;

public class BreatheMonthFragment extends BreatheChartFragment {

    private List<ColumnLabelData> columns = new ArrayList<>();
    private int total = 0, count = 0;

    @Override
    void loadInBackground() {
        loadColumns();
    }

    private void loadColumns() {
        String startDate = DateUtils.formatShiftedDate(date, -1, 0);
        // Day gap between the date one month back and the anchor; the loop runs only if it is
        // positive, and it is also the average's divisor.
        count = DateUtils.daysBetween(date, startDate);
        // i counts down, so columns run oldest first: with count 30 the days are anchor minus 29
        // through the anchor.
        for (int i = count - 1; i >= 0; i--) {
            String day = DateUtils.formatShiftedDate(date, 0, -i);
            ColumnLabelData columnData = new ColumnLabelData();
            String deuMonthDay = DateUtils.formatShiftedMonthDay(date, 0, -i);
            columnData.setText(deuMonthDay);
            BreatheBean breatheBean = WatchOtherDB.getDayBreatheNotNull(getBaseActivity().getBleSpUtils().getCacheDeviceMac(), day);
            int time = breatheBean.getBreatheTime();
            columnData.setCount(time);
            columns.add(columnData);
            total += time;
        }
    }

    @Override
    void onLoadFinished() {
        // With no recorded time the empty state shows, so showDuration is reached only with data.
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
