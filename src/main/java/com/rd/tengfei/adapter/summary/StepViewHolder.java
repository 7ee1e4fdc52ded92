/*
 * Fills the step summary card for a day with goal percentage, step count, calories, an estimated
 * active time and distance in the user's unit, and opens StepPartActivity with the day under
 * "YMD_KEY" when tapped. setDate fetches the first StepBean for the cached device address and day,
 * and updateView reads the step goal and unit setting on each call before writing six text fields.
 * bindView rebinds to a recycled view and reloads the stored date.
 */
package com.rd.tengfei.adapter.summary;

import android.annotation.SuppressLint;
import android.view.View;

import com.rd.rdbluetooth.bean.litepal.StepBean;
import com.rd.rdbluetooth.msql.WatchStepDB;
import com.rd.rdbluetooth.utils.DistanceUnit;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.UnitConverter;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.MultiTextBinding;
import com.rd.tengfei.ui.base.BaseFragmentActivity;
import com.rd.tengfei.ui.history.step.StepPartActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public class StepViewHolder extends BaseCardViewHolder {

    private String date;
    private StepBean stepBean;

    private MultiTextBinding binding;

    public StepViewHolder(BaseFragmentActivity activity, View itemView, String day) {
        super(activity, itemView);
        this.date = day;
        binding = MultiTextBinding.bind(itemView);
        itemView.setOnClickListener(v->onItemClick(activity, v));
    }

    private void onItemClick(BaseFragmentActivity activity, View v) {
        activity.startActivityWithExtra("YMD_KEY", date, StepPartActivity.class);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    private void updateView() {
        // The goal must be nonzero when a record exists: dividing by zero yields an infinite or
        // NaN float, which BigDecimal.valueOf rejects with NumberFormatException.
        int target = activity.getBleSpUtils().getUser().getStep_goal();
        DistanceUnit watchDistanceUnit=activity.getBleSpUtils().getUnitMeasure();

        if (stepBean == null) {
            binding.fifthText.setText("0");
            binding.firstText.setText("0%");
            binding.fourthText.setText("0.00");
            binding.sixthText.setText(String.format(Locale.ENGLISH, "%s H %s M", 0, 0));
            // Any unit other than Metric falls through to miles here.
            if (watchDistanceUnit == DistanceUnit.Metric) {
                binding.secondText.setText("0.00");
                binding.thirdText.setText(activity.getString(R.string.unit_km));
            } else {
                binding.secondText.setText("0.00");
                binding.thirdText.setText(activity.getString(R.string.unit_mi));
            }

            LogUtils.print("MainHomeFragment getWatchStep:null  day:" + date);
        } else {
            // The percentage is truncated and capped: 7500 steps against a 10000 goal gives 75%,
            // and 12000 steps gives 120, shown as 100%.
            BigDecimal bigDecimal = BigDecimal.valueOf(stepBean.getWatchStep() * 100f / target);
            int stepPoint = bigDecimal.setScale(0, RoundingMode.DOWN).intValue();
            if (stepPoint > 100) {
                stepPoint = 100;
            }
            binding.firstText.setText(stepPoint + "%");

            binding.fifthText.setText(String.valueOf(stepBean.getWatchStep()));
            binding.fourthText.setText(String.format(Locale.ENGLISH, "%.2f", stepBean.getWatchCalorie()));
            // estimated activity time in minutes from the distance walked
            float stepDis = stepBean.getWatchDistance();
            // For example, a distance of 5000 becomes 5000 * 15 / 1000 = 75, which the branch
            // below shows as 1H15M.
            stepDis = stepDis * 15 / 1000;
            BigDecimal mHBigDecimal;
            BigDecimal mMBigDecimal;
            // Above 60, both the hours and the remainder are truncated; at 60 or below the hours
            // are 0 and the minutes are rounded half up, e.g. 3000 gives 45 and 0H45M.
            if (stepDis > 60) {
                mHBigDecimal = BigDecimal.valueOf(stepDis / 60);
                mHBigDecimal = mHBigDecimal.setScale(0, RoundingMode.DOWN);
                mMBigDecimal = BigDecimal.valueOf(stepDis % 60);
                mMBigDecimal = mMBigDecimal.setScale(0, RoundingMode.DOWN);
            } else {
                mHBigDecimal = BigDecimal.valueOf((long) 0);
                mMBigDecimal = BigDecimal.valueOf(stepDis);
                mMBigDecimal = mMBigDecimal.setScale(0, RoundingMode.HALF_UP);
            }
            binding.sixthText.setText(String.format(Locale.ENGLISH, "%sH%sM", mHBigDecimal, mMBigDecimal));


            // Distance uses the same divide-by-1000 and two-place rounding as the sport card, then
            // converts to miles unless the unit is Metric.
            double kmDis = NumberUtils.round(stepBean.getWatchDistance() / 1000f, 2);
            if (watchDistanceUnit == DistanceUnit.Metric) {
                binding.secondText.setText(String.format(Locale.ENGLISH, "%.2f", kmDis));
                binding.thirdText.setText(activity.getString(R.string.unit_km));
            } else {
                float dis = UnitConverter.kmToMiles((float) kmDis);
                binding.secondText.setText(String.format(Locale.ENGLISH, "%.2f", dis));
                binding.thirdText.setText(activity.getString(R.string.unit_mi));
            }
            LogUtils.print("MainHomeFragment getWatchStep:" + stepBean.getWatchStep() + " day:" + date);
        }


    }

    public void setDate(String day) {
        date = day;
        stepBean = WatchStepDB.getDayStepFirst(activity.getBleSpUtils().getCacheDeviceMac(), day);
        updateView();
    }

    public void bindView(int position, View itemView) {
        binding = MultiTextBinding.bind(itemView);
        setDate(date);
    }
}
