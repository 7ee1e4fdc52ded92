/*
 * Builds the six-month tab, with one column per calendar month ending at ymd's month. queryData
 * runs loadColumns inside StepChartFragment's background task, and updateUi then shows or hides
 * the chart based on the total. Each bean is matched to a column by formatting its timestamp with
 * formatYearMonthDots and comparing it to the labels. A bean whose month has no column stays out
 * of the chart but still counts in the totals.
 */
package com.rd.tengfei.ui.history.step.fragment;

import android.view.View;

import com.rd.rdbluetooth.bean.history.StepPartDayBean;
import com.rd.rdbluetooth.bean.litepal.StepPartBean;
import com.rd.rdbluetooth.msql.WatchStepDB;
import com.rd.rdutils.DateUtils;
import com.rd.tengfei.view.columnarchar.ColumnLabelData;

import java.util.ArrayList;
import java.util.List;

public class SixMonthStepFragment extends StepChartFragment {
    /**
     * Month columns in chart order, oldest first.
     */
    private List<ColumnLabelData> columns = new ArrayList<>();
    private int totalStep = 0;
    private int dayCount = 0;
    private float totalDistance = 0f;

    private void loadColumns() {
        String minDate = DateUtils.formatShiftedDate(ymd, -6, 0);
        // dayCount is the number of days in the six-month span. showSteps later uses it as the
        // divisor for the daily average.
        dayCount = DateUtils.daysBetween(ymd, minDate);
        // i from 5 down to 0 gives six labels: five months before ymd's month, then ymd's own
        // month last.
        for (int i = 5; i >= 0; i--) {
            ColumnLabelData label = new ColumnLabelData();
            label.setText(DateUtils.formatShiftedYearMonth(ymd, -i, 0));
            columns.add(label);
        }

        StepPartDayBean slotDay = WatchStepDB.getDayStepPartOfSlotAll(getBaseActivity().getBleSpUtils().getCacheDeviceMac(), minDate, ymd);
        List<StepPartBean> stepPartBeans = slotDay.getList();
        if (!stepPartBeans.isEmpty()) {
            for (StepPartBean bean : stepPartBeans) {
                ColumnLabelData columnLabelData = findColumn(bean.getWatchDate());
                if (columnLabelData != null) {
                    // All step parts in the same month add into that month's column.
                    int step = columnLabelData.getCount() + bean.getWatchStep();
                    columnLabelData.setCount(step);
                }
            }
        }
        // The totals come from the query result, not from summing the columns.
        totalStep = slotDay.getTotalStep();
        totalDistance = slotDay.getTotalDistance();
    }

    private ColumnLabelData findColumn(long time) {
        if (columns.isEmpty()) return null;
        for (ColumnLabelData columnLabelData : columns) {
            if (formatKey(time).equals(columnLabelData.getText())) {
                return columnLabelData;
            }
        }
        return null;
    }


    private String formatKey(long time) {
        return DateUtils.formatYearMonthDots(time);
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
