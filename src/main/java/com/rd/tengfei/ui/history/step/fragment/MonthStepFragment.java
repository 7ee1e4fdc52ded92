/*
 * Builds the month tab, with one column per day from one month before ymd up to ymd itself.
 * queryData runs loadColumns inside StepChartFragment's background task. Then updateUi either
 * hides the chart when there are no steps or shows the columns, daily average, goal share and
 * distance. Each bean from the database is matched to a column by comparing its formatted
 * month-day text with the column labels. A bean whose date yields no label stays out of the chart
 * but still counts in the totals.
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

public class MonthStepFragment extends StepChartFragment {
    /**
     * Columns in chart order, oldest day first; labels are month-day text built from ymd.
     */
    private List<ColumnLabelData> columns = new ArrayList<>();
    private int totalStep = 0;
    private int dayCount = 0;
    private float totalDistance = 0f;

    private void loadColumns() {
        String minDate = DateUtils.formatShiftedDate(ymd, -1, 0);
        // The loop runs from dayCount down to 0, giving dayCount + 1 columns. For example, if
        // daysBetween yields 30, the columns run from offset -30 to offset 0, which is ymd itself.
        dayCount = DateUtils.daysBetween(ymd, minDate);

        for (int i = dayCount; i >= 0; i--) {
            ColumnLabelData label = new ColumnLabelData();
            label.setText(DateUtils.formatShiftedMonthDay(ymd, 0, -i));
            columns.add(label);
        }

        StepPartDayBean slotDay = WatchStepDB.getDayStepPartOfSlotAll(getBaseActivity().getBleSpUtils().getCacheDeviceMac(), minDate, ymd);
        List<StepPartBean> stepPartBeans = slotDay.getList();
        if (!stepPartBeans.isEmpty()) {
            for (StepPartBean bean : stepPartBeans) {
                ColumnLabelData columnLabelData = findColumn(bean.getWatchDate());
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
        return DateUtils.formatMonthDay(time);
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
