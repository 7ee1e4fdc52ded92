/*
 * Charts daily breathe time for the seven days ending at the anchor date. Today is labelled as
 * such and other days by weekday name. The header shows the weekly total and a seven-day average.
 */
package com.rd.tengfei.ui.history.breathe.charts;

import android.view.View;

import com.rd.rdbluetooth.bean.litepal.BreatheBean;
import com.rd.rdbluetooth.msql.WatchOtherDB;
import com.rd.rdutils.DateUtils;
import com.rd.tengfei.R;
import com.rd.tengfei.view.columnarchar.ColumnLabelData;

import java.util.ArrayList;
import java.util.List;

public class BreatheWeekFragment extends BreatheChartFragment {

    private List<ColumnLabelData> columns = new ArrayList<>();
    private int total = 0, count = 0;

    @Override
    void loadInBackground() {
        loadColumns();
    }

    private void loadColumns() {
        // A fixed seven days is both the column count and the average's divisor.
        count = 7;
        for (int i = 0, max = count - 1; i <= max; i++) {
            // Offset -(6 - i) runs from -6 to 0, so the anchor day is the last column.
            String day = DateUtils.formatShiftedDate(date, 0, -(count - i - 1));
            ColumnLabelData columnData = new ColumnLabelData();
            columnData.setText(labelFor(day));
            BreatheBean breatheBean = WatchOtherDB.getDayBreatheNotNull(getBaseActivity().getBleSpUtils().getCacheDeviceMac(), day);
            int time = breatheBean.getBreatheTime();
            columnData.setCount(time);
            columns.add(columnData);
            total += time;
        }
    }

    private String labelFor(String day) {
        String label;
        // Today's column gets the app_today string instead of a weekday name.
        if (DateUtils.isToday(day)) {
            label = getResources().getString(R.string.app_today);
        } else {
            label = getResources().getString(DateUtils.getWeekdayNameRes(day));
        }
        return label;
    }

    @Override
    void onLoadFinished() {
        // With no time in any of the seven days, the chart is hidden and unitText is shown
        // instead.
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
