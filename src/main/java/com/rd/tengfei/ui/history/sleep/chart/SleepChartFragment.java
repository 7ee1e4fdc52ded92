/*
 * Base for the four sleep chart pages: it holds the anchor date, inflates the shared chart layout,
 * and runs the subclass's computeData and then renderData through TaskRunner. Subclasses build
 * their columns and totals in computeData and must have them ready for renderData, which reads
 * them in onComplete. The show helpers turn minute totals into hour strings with two decimals.
 */
package com.rd.tengfei.ui.history.sleep.chart;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rd.rdutils.task.TaskListener;
import com.rd.rdutils.task.TaskRunner;
import com.rd.runlucky.bdnotification.binding.ChartDetailBinding;
import com.rd.tengfei.ui.base.BaseFragment;
import com.rd.tengfei.view.columnarchar.ColumnLabelData;

import java.util.List;
import java.util.Locale;

public abstract class SleepChartFragment extends BaseFragment {

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the date across recreation, because a fragment rebuilt from saved state does not
        // get setYmd called again.
        outState.putString("ymd", ymd);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            ymd = savedInstanceState.getString("ymd", ymd);
        }
        binding = ChartDetailBinding.inflate(inflater, container, false);
        // The load starts as soon as the view is inflated, so ymd must be set before the fragment
        // is shown.
        loadDataAsync();
        return binding.getRoot();
    }

    protected String ymd = "";

    protected ChartDetailBinding binding;

    abstract void renderData();

    abstract void computeData();

    private void loadDataAsync() {
        TaskRunner.runAsync(new TaskListener() {
            @Override
            public void onStart() {
                computeData();
            }

            @Override
            public void onComplete() {
                renderData();
            }
        });
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public SleepChartFragment setYmd(String ymd) {
        this.ymd = ymd;
        return this;
    }

    protected void showTotalHours(float deep, float light) {
        @SuppressLint("DefaultLocale") String str = String.format(Locale.ENGLISH, "%.2f", deep / 60f) + "H";
        binding.valueText2.setText(str);
        @SuppressLint("DefaultLocale") String str1 = String.format(Locale.ENGLISH, "%.2f", light / 60f) + "H";
        binding.valueText3.setText(str1);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    protected void showHoursAndAverage(float totalMinutes, int days) {
        @SuppressLint("DefaultLocale") String str = String.format(Locale.ENGLISH, "%.2f", totalMinutes / 60f) + "H";
        binding.captionText.setText(str);
        // The per-day average divides by the day count; 2520 minutes over 7 days gives 6.00H next
        // to a 42.00H total.
        @SuppressLint("DefaultLocale") String str1 = String.format(Locale.ENGLISH, "%.2f", totalMinutes / (60f * days)) + "H";
        binding.valueText1.setText(str1);
    }

    protected void showColumns(List<ColumnLabelData> columns) {
        binding.chart.setData(columns);
    }
}
