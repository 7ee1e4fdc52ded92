/*
 * Base for the breathe history chart pages. onCreateView restores the date, inflates the chart
 * layout and starts an async load. Subclasses gather data in loadInBackground, called from the
 * task's onStart, and bind views in onLoadFinished, called from onComplete after the binding
 * exists. showColumns and showDuration are shared display helpers.
 */
package com.rd.tengfei.ui.history.breathe.charts;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rd.rdutils.task.TaskListener;
import com.rd.rdutils.task.TaskRunner;
import com.rd.runlucky.bdnotification.binding.ColumnarChartBinding2;
import com.rd.tengfei.ui.base.BaseFragment;
import com.rd.tengfei.view.columnarchar.ColumnLabelData;

import java.util.List;
import java.util.Locale;

public abstract class BreatheChartFragment extends BaseFragment {
    protected ColumnarChartBinding2 binding;
    protected String date = "";

    BreatheChartFragment() {}

    /**
     * 设置查询日期
     *
     * @param date 查询日期
     * @return 当前碎片
     */
    public BreatheChartFragment setDate(String date) {
        this.date = date;
        return this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "date" and read back in onCreateView, so a recreated fragment keeps its
        // anchor day.
        outState.putString("date", date);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    protected void showDuration(int total, int count) {
        // total is in minutes and is split into hours and minutes; the average is total / count,
        // truncated. E.g. total 125 and count 7 give caption 02H05M and average 17, shown as
        // 00H17M.
        int average = (int) ((total * 1.0f) / count);

        binding.captionText.setText(String.format(Locale.ENGLISH, "%02dH%02dM", total / 60, total % 60));
        binding.valueText.setText(String.format(Locale.ENGLISH, "%02dH%02dM", average / 60, average % 60));
    }

    protected void showColumns(List<ColumnLabelData> columns) {
        binding.chart.setData(columns);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            date = savedInstanceState.getString("date", date);
        }
        binding = ColumnarChartBinding2.inflate(inflater, container, false);
        startLoading();
        return binding.getRoot();
    }

    abstract void loadInBackground();

    abstract void onLoadFinished();

    private void startLoading() {
        TaskRunner.runAsync(new TaskListener() {
            @Override
            public void onStart() {
                loadInBackground();
            }

            @Override
            public void onComplete() {
                onLoadFinished();
            }
        });
    }
}
