/*
 * Lets the user choose the unit system for distance and the temperature unit, and links to
 * permission settings. The stored units appear as localized hints. Each menu tap opens a
 * SinglePickerDialog preset to the stored choice; its callback maps the chosen label back to a
 * DistanceUnit by comparing it with the same string resources, then saves it. An OtherEvent with
 * state 1003 re-reads both units from storage.
 */
package com.rd.tengfei.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdbluetooth.utils.DistanceUnit;
import com.rd.rdutils.PickerOptions;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.MenuListBinding2;
import com.rd.tengfei.dialog.SinglePickerDialog;
import com.rd.tengfei.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ================================================
 * 设置列表
 * <p>
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private MenuListBinding2 binding;
    private SinglePickerDialog distanceDialog;
    private SinglePickerDialog temperatureDialog;

    /**
     * Last read or chosen units. The temperature unit also uses the DistanceUnit type, through its
     * Celsius and Fahrenheit values.
     */
    private DistanceUnit distanceUnit;
    private DistanceUnit temperatureUnit;

    /**
     * The chosen label goes into the hint as is and the parsed unit is saved. A label that matches
     * neither resource leaves distanceUnit at its previous value, which is then saved again.
     */
    private void applyDistanceUnit(String unit) {
        parseDistanceUnit(unit);
        binding.menuManual.setHint(unit);
        getBleSpUtils().saveUnitMeasure(distanceUnit);
    }

    private void applyTemperatureUnit(String unit) {
        parseTemperatureUnit(unit);
        binding.menuAppList.setHint(unit);
        getBleSpUtils().saveUnitTemp(temperatureUnit);
    }

    /**
     * Any value other than Metric shows the imperial label, and any value other than Celsius shows
     * the Fahrenheit label.
     */
    private void refreshUnits() {
        distanceUnit = getBleSpUtils().getUnitMeasure();
        temperatureUnit = getBleSpUtils().getUnitTemp();
        if (distanceUnit == DistanceUnit.Metric)
            binding.menuManual.setHint(getResources().getString(R.string.metric_units));
        else//英制
            binding.menuManual.setHint(getResources().getString(R.string.imperial_units));

        if (temperatureUnit == DistanceUnit.Celsius) {
            binding.menuAppList.setHint(getResources().getString(R.string.celsius));
        } else {//华氏单位
            binding.menuAppList.setHint(getResources().getString(R.string.fahrenheit));
        }
    }

    /**
     * Matching works only when the dialog's option labels equal these resource strings exactly, in
     * the current locale.
     */
    private void parseTemperatureUnit(String data) {
        if (data.equals(getResources().getString(R.string.celsius)))//摄氏单位
            temperatureUnit = DistanceUnit.Celsius;
        else if (data.equals(getResources().getString(R.string.fahrenheit)))//华氏单位
            temperatureUnit = DistanceUnit.Fahrenheit;
    }

    private void parseDistanceUnit(String data) {
        if (data.equals(getResources().getString(R.string.metric_units)))//公制
            distanceUnit = DistanceUnit.Metric;
        else if (data.equals(getResources().getString(R.string.imperial_units)))//英制
            distanceUnit = DistanceUnit.Imperial;
    }

    private void initView() {
        binding.titleBar.initWithActivity(this, R.string.general_settings, true);
        binding.menuManual.setOnClickListener(this);
        binding.menuAppList.setOnClickListener(this);
        binding.menuSecond.setOnClickListener(this);
        refreshUnits();

        // Each dialog gets its option list, a title, an empty string and the apply callback that
        // runs on selection.
        distanceDialog = new SinglePickerDialog(this, PickerOptions.getUnitSystemOptions(this),
                getString(R.string.unit_system), "", this::applyDistanceUnit);
        temperatureDialog = new SinglePickerDialog(this, PickerOptions.getTemperatureUnitOptions(this),
                getString(R.string.temperature_unit), "", this::applyTemperatureUnit);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menuManual:
                // The unit is re-read from storage before the dialog opens, so the preset label
                // matches the saved value; e.g. Metric presets the metric label.
                distanceUnit = getBleSpUtils().getUnitMeasure();
                String distance_unit_String = distanceUnit == DistanceUnit.Metric ?
                        getResources().getString(R.string.metric_units) :
                        getResources().getString(R.string.imperial_units);
                distanceDialog.showFor(distance_unit_String);
                break;
            case R.id.menuAppList:
                temperatureUnit = getBleSpUtils().getUnitTemp();
                String tempreture_unit_String = temperatureUnit == DistanceUnit.Celsius ?
                        getResources().getString(R.string.celsius) :
                        getResources().getString(R.string.fahrenheit);
                temperatureDialog.showFor(tempreture_unit_String);
                break;
            case R.id.menuSecond:
                openActivity(PermissionsSettingActivity.class, false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MenuListBinding2.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        EventUtils.register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OtherEvent otherEvent) {
        // State 1003 re-reads both units and redraws the hints; other states are ignored.
        switch (otherEvent.getState()) {
            case 1003:
                refreshUnits();
                break;
        }
    }

}
