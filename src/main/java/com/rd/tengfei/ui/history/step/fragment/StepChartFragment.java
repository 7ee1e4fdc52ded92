/*
 * Base for the four step-trend tabs. onCreateView inflates the shared chart layout and calls
 * bindData. bindData loads the user's step goal and distance unit, then runs the subclass's
 * queryData in a TaskRunner task and its updateUi when that task completes. Subclasses call
 * setChartData, showSteps and showDistance from updateUi to fill the shared views. The anchor date
 * is saved under "ymd" with the instance state and restored in onCreateView, so a recreated
 * fragment keeps its date.
 */
package com.rd.tengfei.ui.history.step.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rd.rdbluetooth.utils.DistanceUnit;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.UnitConverter;
import com.rd.rdutils.task.TaskListener;
import com.rd.rdutils.task.TaskRunner;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.NotificationChartBinding;
import com.rd.tengfei.ui.base.BaseFragment;
import com.rd.tengfei.view.columnarchar.ColumnLabelData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Locale;

public abstract class StepChartFragment extends BaseFragment {
    protected String ymd = "";
    protected int stepGoal = 0;
    protected DistanceUnit unit = DistanceUnit.Metric;
    /**
     * Recreated in every onCreateView.
     */
    protected NotificationChartBinding binding;

    private void bindData() {
        // Read before the task starts, so showSteps and showDistance later use these values.
        stepGoal = getBaseActivity().getBleSpUtils().getUser().getStep_goal();
        unit = getBaseActivity().getBleSpUtils().getUnitMeasure();
        if (unit == DistanceUnit.Metric) {
            binding.tvInfo2.setText(R.string.kilometer);
        } else {
            binding.tvInfo2.setText(R.string.mile);
        }

        TaskRunner.runAsync(new TaskListener() {
            @Override
            public void onStart() {
                queryData();
            }

            @Override
            public void onComplete() {
                updateUi();
            }
        });
    }

    /**
     * Returns this for chaining. It must be called before the view is created, because bindData
     * queries with whatever date is held at that point.
     */
    public StepChartFragment setYmd(String ymd) {
        this.ymd = ymd;
        return this;
    }

    protected void showDistance(float dis) {
        // The distance is divided by 1000 and rounded to two places. For example, 12340 gives
        // 12.34. For miles, that rounded kilometre figure is what gets converted.
        double dd = dis / 1000.0F;
        double km = NumberUtils.round(dd, 2);
        if (unit == DistanceUnit.Metric) {
            binding.tvTotal.setText(String.format(Locale.ENGLISH, "%.2f", km));
        } else {
            float mile = UnitConverter.kmToMiles((float) km);
            binding.tvTotal.setText(String.format(Locale.ENGLISH, "%.2f", mile));
        }
    }

    @SuppressLint("SetTextI18n")
    protected void showSteps(int totalStep, int dayCount) {
        // Nothing is written when either value is zero, which also avoids dividing by a zero day
        // count.
        if (totalStep > 0 && dayCount > 0) {
            binding.tvTotalCount.setText(totalStep + "");
            // For example, 50000 steps over 7 days gives about 7142.86, shown as 7142.
            float avg = 1f * totalStep / dayCount;

            int avgStep = (int) Math.floor(avg);
            binding.tvInfo1.setText(avgStep + "");

            // With no goal set, the percentage is skipped and tvInfo3 keeps its text, since the
            // divisor below would be zero.
            if (stepGoal <= 0) return;

            // share of the goal reached over the period, capped at 100
            BigDecimal bigDecimal = BigDecimal.valueOf(totalStep * 100f / (stepGoal * dayCount));
            // For example, with a goal of 10000 over 7 days and 50000 steps: 5000000 / 70000 ≈
            // 71.43, truncated to 71.
            int stepPercent = bigDecimal.setScale(0, RoundingMode.DOWN).intValue();
            if (stepPercent > 100) stepPercent = 100;
            binding.tvInfo3.setText(stepPercent + "");
        }

    }

    protected void setChartData(List<ColumnLabelData> columns) {
        binding.chartView.setData(columns);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ymd", ymd);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Uses the same "ymd" key written in onSaveInstanceState. The current value stays as
            // the default if the key is absent.
            ymd = savedInstanceState.getString("ymd", ymd);
        }
        binding = NotificationChartBinding.inflate(inflater, container, false);
        // Must follow inflation, because bindData writes tvInfo2 and the task's completion writes
        // the other views.
        bindData();
        return binding.getRoot();
    }

    /**
     * Called from the task's onComplete, after queryData has filled the subclass's fields.
     */
    abstract void updateUi();

    /**
     * Called from the task's onStart. Subclasses put their database query here and store the
     * results for updateUi.
     */
    abstract void queryData();
}
