/*
 * Edits the sport settings loaded through SportHelper: three toggles, a seconds value, a map type
 * and a link to the target screen. onResume reloads the settings and redraws every row, so values
 * changed in SportTargetActivity appear on return. Each toggle or picker choice updates the
 * settings object, saves it through SportHelper at once and redraws only its own row. settings is
 * assigned only in refreshSettings, so clicks and picker callbacks depend on onResume having run
 * first.
 */
package com.rd.tengfei.ui.sport;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.rd.rdbluetooth.utils.DistanceUnit;
import com.rd.rdmap.sport.beans.SportSettingBean;
import com.rd.rdmap.sport.enums.MapType;
import com.rd.rdmap.sport.SportHelper;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.PickerOptions;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.MenuPanelBinding2;
import com.rd.tengfei.dialog.SinglePickerDialog;
import com.rd.tengfei.ui.base.BaseActivity;

import java.util.Locale;

public class SportSettingActivity extends BaseActivity implements View.OnClickListener {

    private MenuPanelBinding2 binding;
    private SportSettingBean settings;
    private SinglePickerDialog zeroCountPicker;
    private SinglePickerDialog mapPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MenuPanelBinding2.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initTopBar();
        initPickers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshSettings();
    }

    private void refreshSettings() {
        settings = SportHelper.getSportSetting(this);
        binding.itemSix.setCheck(settings.isVibrator());
        binding.itemFive.setCheck(settings.isScreenBright());
        binding.itemOne.setCheck(settings.isAutoPause());
        // The hint joins the number and the seconds string directly, so a zero count of 3 shows as
        // 3 followed by that string with no space.
        binding.itemTwo.setHint(settings.getZeroCount() +
                getResources().getString(R.string.second));
        binding.itemThree.setHint(getMapSettingText());
        binding.itemFour.setHint(getTargetText());
    }

    private void initPickers() {
        // The seconds picker offers the timer options with the seconds string as its suffix; the
        // map picker has no labels and reports the chosen option text.
        zeroCountPicker = new SinglePickerDialog(this,
                PickerOptions.getTimerOptions(), "",
                getResources().getString(R.string.second),
                this::onZeroCountPicked);
        mapPicker = new SinglePickerDialog(this,
                PickerOptions.getMapTypeOptions(this), "", "",
                this::onMapPicked);
    }

    private void initTopBar() {
        binding.titleBar.initWithActivity(this,
                R.string.sport_settings, true);
    }

    private void onZeroCountPicked(String value) {
        // parseInt turns the picked text into the stored count, so "5" becomes 5, before saving.
        settings.setZeroCount(NumberUtils.parseInt(value));
        SportHelper.saveSportSetting(this, settings);
        binding.itemTwo.setHint(settings.getZeroCount() +
                getResources().getString(R.string.second));
    }

    private void onMapPicked(String value) {
        settings.setMapSetting(parseMapType(value));
        SportHelper.saveSportSetting(this, settings);
        binding.itemThree.setHint(getMapSettingText());
    }

    /**
     * Compares the picked text with the localized names: the satellite name gives SatelliteMap,
     * and the general name or any other text gives GeneralMap.
     */
    private MapType parseMapType(String selected) {
        MapType result = MapType.GeneralMap;
        if (!selected.equals(getResources().getString(R.string.general_map))) {
            if (selected.equals(getResources().getString(R.string.satellite_map))) {
                result = MapType.SatelliteMap;
            }
        }
        return result;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_six:
                // Each toggle flips the stored flag, updates the switch and saves at once.
                settings.setVibrator(!settings.isVibrator());
                binding.itemSix.setCheck(settings.isVibrator());
                SportHelper.saveSportSetting(this, settings);
                break;
            case R.id.item_five:
                settings.setScreenBright(!settings.isScreenBright());
                binding.itemFive.setCheck(settings.isScreenBright());
                SportHelper.saveSportSetting(this, settings);
                break;
            case R.id.item_three:
                // The picker opens on the current map name.
                mapPicker.showFor(getMapSettingText());
                break;
            case R.id.item_one:
                settings.setAutoPause(!settings.isAutoPause());
                binding.itemOne.setCheck(settings.isAutoPause());
                SportHelper.saveSportSetting(this, settings);
                break;
            case R.id.item_four:
                openActivity(SportTargetActivity.class, false);
                break;
            case R.id.item_two:
                zeroCountPicker.showFor(String.valueOf(settings.getZeroCount()));
                break;
        }
    }

    private String getMapSettingText() {
        // Any map type other than these two gives an empty hint.
        switch (settings.getMapSetting()) {
            case GeneralMap:
                return getResources().getString(R.string.general_map);
            case SatelliteMap:
                return getResources().getString(R.string.satellite_map);
            default:
                return "";
        }
    }

    @SuppressLint("DefaultLocale")
    private String getTargetText() {
        float targetValue = settings.getTarget(settings.getModel());
        String result = "";
        switch (settings.getModel()) {
            case FreeRunning:
                result = getResources().getString(R.string.free_running);
                break;
            case DistanceTarget:
                if (getBleSpUtils().getUnitMeasure() == DistanceUnit.Metric) {
                    result = String.format(Locale.ENGLISH, "%.1f", targetValue) + " " +
                            getResources().getString(R.string.kilometer);
                } else {
                    result = String.format(Locale.ENGLISH, "%.1f", targetValue) + " " +
                            getResources().getString(R.string.mile);
                }
                break;
            case TimeTarget:
                result = String.format(Locale.ENGLISH, "%.0f", targetValue) + " " +
                        getResources().getString(R.string.target_minutes);
                break;
            case CalorieTarget:
                result = String.format(Locale.ENGLISH, "%.0f", targetValue) + " " +
                        getResources().getString(R.string.unit_kcal);
                break;
        }
        return result;
    }
}
