/*
 * Shows the summary of one stored sport. onCreate reads the distance unit and asks loadSport for
 * the record, then titles the screen by the record's sport mode and fills five two-value rows in
 * showSport. loadSport here looks the phone sport up by the type and start time passed in the
 * intent. A subclass may replace it to find the record another way, and a null result closes the
 * screen.
 */
package com.rd.tengfei.ui.sport;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.rd.rdbluetooth.bean.litepal.SportBean;
import com.rd.rdbluetooth.msql.WatchSportDB;
import com.rd.rdbluetooth.utils.DistanceUnit;
import com.rd.rdmap.sport.enums.SportType;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.PaceUtils;
import com.rd.rdutils.PickerOptions;
import com.rd.rdutils.UnitConverter;
import com.rd.runlucky.bdnotification.binding.SportStopMapBinding;
import com.rd.tengfei.R;
import com.rd.tengfei.ui.base.BaseActivity;

import java.util.Locale;

/**
 * Summary of the phone sport just saved, found by its type and start time; the screen closes when
 * there is no such record.
 */
public class SportStopActivity extends BaseActivity {

    private SportStopMapBinding binding;
    /**
     * Read once when the screen opens and used for the distance and for every pace shown.
     */
    private DistanceUnit unitSystem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SportStopMapBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        unitSystem = getBleSpUtils().getUnitMeasure();
        SportBean sportBean = loadSport();
        if (sportBean == null) {
            finish();
            // finish does not end onCreate, so this return keeps showSport from running on a null
            // record.
            return;
        }
        int nameRes = R.string.default_sport;
        int sportMode = sportBean.getSportMode();
        // A mode outside the name table, such as -1 or one equal to its length, keeps the default
        // title instead of indexing out of range.
        if (sportMode >= 0 && sportMode < PickerOptions.sportNameResIds.length) {
            nameRes = PickerOptions.sportNameResIds[sportMode];
        }
        binding.titleBar.initWithActivity(this, nameRes, true);
        showSport(sportBean);
    }

    protected SportBean loadSport() {
        SportType sportModel = (SportType) getIntent().getSerializableExtra("SPORT_MODEL_EVENT_KEY");
        // A missing date reads as 0; a missing type returns null below, and the screen then
        // closes.
        long sportDate = getIntent().getLongExtra("SPORT_DATE_EVENT_KEY", 0);
        if (sportModel == null) {
            return null;
        }
        return WatchSportDB.getPhoneSportByDateModel(sportDate, sportModel.value());
    }

    /**
     * Distance is stored in metres and shown in km (or mi) with two decimals; the paces follow the
     * same unit.
     */
    private void showSport(SportBean sportBean) {
        // 5678 m becomes 5.678, rounded to 5.68 km; in imperial units that rounded km value is
        // what gets converted to miles.
        float distance = NumberUtils.round(sportBean.getDistance() / 1000f, 2);
        String currentPace = sportBean.getmCurrentSpeed();
        String avePace = sportBean.getAveCurrentSpeed();
        String maxPace = sportBean.getMaxCurrentSpeed();
        String minPace = sportBean.getMinCurrentSpeed();
        // All four paces are converted here, so the pace rows agree with the km or mile cost label
        // set on row 3.
        if (unitSystem == DistanceUnit.Imperial) {
            distance = UnitConverter.kmToMiles(distance);
            currentPace = PaceUtils.kmPaceToMile(currentPace);
            avePace = PaceUtils.kmPaceToMile(avePace);
            maxPace = PaceUtils.kmPaceToMile(maxPace);
            minPace = PaceUtils.kmPaceToMile(minPace);
            binding.stopItem1.setTextEnd1(R.string.distance_mi);
            binding.stopItem3.setTextEnd1(R.string.app_mile_cost);
        } else {
            binding.stopItem1.setTextEnd1(R.string.distance_km);
            binding.stopItem3.setTextEnd1(R.string.app_kilometer_cost);
        }
        // The date and the clock time both come from the watch date, joined by a space.
        binding.contentBinding.textView.setText(DateUtils.formatDateSlashes(sportBean.getWatchDate()) + " "
                + DateUtils.formatHourMinute(sportBean.getWatchDate()));
        binding.stopItem1.setText1(String.format(Locale.ENGLISH, "%.2f", distance));
        binding.stopItem1.setText2(DateUtils.formatDuration(sportBean.getSportTime()));
        binding.stopItem2.setText1(String.format(Locale.ENGLISH, "%.2f", sportBean.getCalorie()));
        binding.stopItem2.setText2(String.valueOf(sportBean.getStep()));
        binding.stopItem3.setText1(currentPace);
        binding.stopItem3.setText2(avePace);
        binding.stopItem4.setText1(maxPace);
        binding.stopItem4.setText2(minPace);
        binding.stopItem5.setText1(String.valueOf(sportBean.getAveBp()));
        binding.stopItem5.setText2(String.valueOf(sportBean.getMaxBp()));
    }
}
