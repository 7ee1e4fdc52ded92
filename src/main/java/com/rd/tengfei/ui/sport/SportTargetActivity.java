/*
 * Lets the user choose the sport target. onCreate loads the saved sport setting into memory,
 * builds one picker for each valued target and draws the rows. Tapping free running switches to it
 * at once, while tapping a valued row opens its picker preset to the stored value. Every pick goes
 * through onTargetPicked, which stores the value, makes that type current and saves the whole
 * setting before refreshTargets redraws the rows.
 */
package com.rd.tengfei.ui.sport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.rd.rdbluetooth.utils.DistanceUnit;
import com.rd.rdmap.sport.SportHelper;
import com.rd.rdmap.sport.beans.SportSettingBean;
import com.rd.rdmap.sport.enums.TargetType;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.PickerOptions;
import com.rd.runlucky.bdnotification.binding.MenuBinding;
import com.rd.tengfei.R;
import com.rd.tengfei.dialog.DoublePickerDialog;
import com.rd.tengfei.dialog.SinglePickerDialog;
import com.rd.tengfei.ui.base.BaseActivity;

import java.util.Locale;

/**
 * The sport target: none, or a distance, time or calorie value; picking a value also makes that
 * target the current one. The marked row is the current target.
 */
public class SportTargetActivity extends BaseActivity {

    private MenuBinding binding;
    /**
     * The one in-memory copy of the setting; every change is made here and then saved whole, so
     * the values of the other targets are kept.
     */
    private SportSettingBean settings;
    private DoublePickerDialog distancePicker;
    private SinglePickerDialog timePicker;
    private SinglePickerDialog caloriePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MenuBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.titleBar.initWithActivity(this, R.string.sport_target, true);
        binding.menuItem1.setHint(R.string.free_running);
        binding.menuItem2.setHint(R.string.sport_target_distance);
        binding.menuItem3.setHint(R.string.sport_target_time);
        binding.menuItem4.setHint(R.string.sport_target_calorie);
        binding.menuItem1.setOnClickListener(this);
        binding.menuItem2.setOnClickListener(this);
        binding.menuItem3.setOnClickListener(this);
        binding.menuItem4.setOnClickListener(this);
        settings = SportHelper.getSportSetting(this);
        // The distance is in the app's unit, as the sport screen compares it.
        int distanceUnit = getBleSpUtils().getUnitMeasure() == DistanceUnit.Imperial ? R.string.mile : R.string.kilometer;
        distancePicker = new DoublePickerDialog(this, "", "", getString(distanceUnit),
                PickerOptions.getIntegerOptions0To50(), PickerOptions.getDecimalOptions(),
                (whole, decimal) -> onTargetPicked(TargetType.DistanceTarget, whole + decimal));
        timePicker = new SinglePickerDialog(this, PickerOptions.getFiveStepOptions(), "",
                getString(R.string.target_minutes), value -> onTargetPicked(TargetType.TimeTarget, value));
        caloriePicker = new SinglePickerDialog(this, PickerOptions.getStepIncrementOptions(), "",
                getString(R.string.unit_kcal), value -> onTargetPicked(TargetType.CalorieTarget, value));
        refreshTargets();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.menuItem1) {
            // Only the model changes; the distance, time and calorie values stay stored for when
            // the user picks one of them again.
            settings.setModel(TargetType.FreeRunning);
            SportHelper.saveSportSetting(this, settings);
            refreshTargets();
        } else if (v == binding.menuItem2) {
            // One decimal, with Locale.ENGLISH making sure of a dot for indexOf to find; the point
            // stays on the decimal side, so 3.5 gives "3" and ".5" for the two picker columns.
            String distance = String.format(Locale.ENGLISH, "%.1f", settings.getTarget(TargetType.DistanceTarget));
            int point = distance.indexOf('.');
            distancePicker.showFor(distance.substring(0, point), distance.substring(point));
        } else if (v == binding.menuItem3) {
            // Shown as whole minutes; %.0f rounds a stored fraction to the nearest whole number.
            timePicker.showFor(String.format(Locale.ENGLISH, "%.0f", settings.getTarget(TargetType.TimeTarget)));
        } else if (v == binding.menuItem4) {
            caloriePicker.showFor(String.format(Locale.ENGLISH, "%.0f", settings.getTarget(TargetType.CalorieTarget)));
        }
    }

    private void onTargetPicked(TargetType type, String value) {
        settings.setTarget(type, NumberUtils.parseFloat(value));
        // The picked value becomes the current target as well, even if another target was current
        // before.
        settings.setModel(type);
        SportHelper.saveSportSetting(this, settings);
        refreshTargets();
    }

    private void refreshTargets() {
        binding.menuItem2.setName(String.format(Locale.ENGLISH, "%.1f", settings.getTarget(TargetType.DistanceTarget)));
        binding.menuItem3.setName(String.format(Locale.ENGLISH, "%.0f", settings.getTarget(TargetType.TimeTarget)));
        binding.menuItem4.setName(String.format(Locale.ENGLISH, "%.0f", settings.getTarget(TargetType.CalorieTarget)));
        // The model holds a single type, so at most one row is marked.
        binding.menuItem1.setPoint(settings.getModel() == TargetType.FreeRunning);
        binding.menuItem2.setPoint(settings.getModel() == TargetType.DistanceTarget);
        binding.menuItem3.setPoint(settings.getModel() == TargetType.TimeTarget);
        binding.menuItem4.setPoint(settings.getModel() == TargetType.CalorieTarget);
    }
}
