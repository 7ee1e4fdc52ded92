/*
 * Builds the week tab, with seven columns for the six days before ymd and ymd itself. Labels are
 * weekday names, or the "today" string for the current date. queryData fills the columns from the
 * database inside StepChartFragment's background task, and updateUi shows or hides the chart by
 * total. Each bean's timestamp is turned into a date string and passed through the same formatKey
 * as the columns, so matching is label to label. Unlike the other tabs, the day count is fixed
 * rather than computed from the date span.
 */
package com.rd.tengfei.ui.history.step.fragment;

import android.view.View;

import com.rd.rdbluetooth.bean.history.StepPartDayBean;
import com.rd.rdbluetooth.bean.litepal.StepPartBean;
import com.rd.rdbluetooth.msql.WatchStepDB;
import com.rd.rdutils.DateUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.columnarchar.ColumnLabelData;

import java.util.ArrayList;
import java.util.List;

public class WeekStepFragment extends StepChartFragment {
    private List<ColumnLabelData> columns = new ArrayList<>();
    private int totalStep = 0;
    private int dayCount = 0;
    private float totalDistance = 0f;

    private void loadColumns() {
        // Fixed at 7. It is both the column count and the divisor for the daily average.
        dayCount = 7;
        // The query starts six days back, the same day as the first column.
        String minDate = DateUtils.formatShiftedDate(ymd, 0, -(dayCount - 1));
        // i from 6 down to 0 gives the oldest day first and ends with ymd.
        for (int i = dayCount - 1; i >= 0; i--) {
            String date = DateUtils.formatShiftedDate(ymd, 0, -i);
            ColumnLabelData label = new ColumnLabelData();
            label.setText(formatKey(date));
            columns.add(label);
        }

        StepPartDayBean slotDay = WatchStepDB.getDayStepPartOfSlotAll(getBaseActivity().getBleSpUtils().getCacheDeviceMac(), minDate, ymd);
        List<StepPartBean> stepPartBeans = slotDay.getList();
        if (!stepPartBeans.isEmpty()) {
            for (StepPartBean bean : stepPartBeans) {
                // The bean's timestamp becomes a date string, then findColumn formats it into the
                // same kind of label as the columns.
                ColumnLabelData columnLabelData = findColumn(DateUtils.formatDate(bean.getWatchDate()));
                if (columnLabelData != null) {
                    // Several beans on the same day add into one column.
                    int step = columnLabelData.getCount() + bean.getWatchStep();
                    columnLabelData.setCount(step);
                }
            }
        }
        // The totals come from the query result, not from summing the columns.
        totalStep = slotDay.getTotalStep();
        totalDistance = slotDay.getTotalDistance();
    }

    private ColumnLabelData findColumn(String date) {
        if (columns.isEmpty()) return null;
        for (ColumnLabelData columnLabelData : columns) {
            if (formatKey(date).equals(columnLabelData.getText())) {
                return columnLabelData;
            }
        }
        return null;
    }


    /**
     * Keys are weekday names, which stay unique because a seven-day window holds each weekday
     * once. The "today" label replaces the weekday only for the current date.
     */
    private String formatKey(String date) {
        if (DateUtils.isToday(date)) {
            return getResources().getString(R.string.today);
        }
        return getResources().getString(DateUtils.getWeekdayNameRes(date));
    }

    @Override
    void updateUi() {
        // A total of zero or less hides the chart and shows the suggested-action text instead.
        if (totalStep <= 0) {
            binding.chartView.setVisibility(View.GONE);
            binding.tvSuggestedAction.setVisibility(View.VISIBLE);
        } else {
            binding.chartView.setVisibility(View.VISIBLE);
            binding.tvSuggestedAction.setVisibility(View.GONE);
            setChartData(columns);
            showSteps(totalStep, dayCount);
            showDistance(totalDistance);
        }
    }

    @Override
    void queryData() {
        loadColumns();
    }
}
