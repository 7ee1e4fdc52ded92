/*
 * Displays a single stored record for the current sport type. The record is fetched into
 * sportRecord during the base class's load step, then refreshView converts and formats it into the
 * card. Imperial units change both distance and pace, and a missing record or blank pace shows
 * zeros.
 */
package com.rd.tengfei.ui.sport.card;

import android.annotation.SuppressLint;

import com.rd.rdbluetooth.bean.litepal.SportBean;
import com.rd.rdbluetooth.msql.WatchSportDB;
import com.rd.rdbluetooth.utils.DistanceUnit;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.PaceUtils;
import com.rd.rdutils.UnitConverter;

import java.util.Locale;

public class FourthSportRecordFragment extends SportCardFragment {
    private SportBean sportRecord;

    @SuppressLint("DefaultLocale")
    @Override
    void refreshView() {
        binding.sportCard.setUnit(unit);
        if (sportRecord == null) {
            binding.sportCard.setTextDistance(String.format(Locale.ENGLISH, "%.2f", 0D));
            binding.sportCard.setSportCalories(String.format(Locale.ENGLISH, "%.2f", 0D));
            binding.sportCard.setSportTime("00:00:00");
            binding.sportCard.setTextPeiSu("0'00''");
            return;
        }
        // Dividing by 1000f keeps the fraction, for example 800 / 1000f is 0.8, before rounding to
        // two places.
        float distance = NumberUtils.round(sportRecord.getDistance() / 1000f, 2);
        String pace = sportRecord.getmCurrentSpeed();
        if (unit == DistanceUnit.Imperial) {
            distance = UnitConverter.kmToMiles(distance);
            pace = PaceUtils.toImperialPace(pace);
        }
        // The blank check comes after toImperialPace, so an empty converted value is replaced too.
        if (NumberUtils.isBlank(pace)) pace = "0'00''";
        binding.sportCard.setTextPeiSu(pace);
        binding.sportCard.setTextDistance(String.format(Locale.ENGLISH, "%.2f", distance));
        binding.sportCard.setSportCalories(String.format(Locale.ENGLISH, "%.2f", sportRecord.getCalorie()));
        binding.sportCard.setSportTime(DateUtils.formatDuration(sportRecord.getSportTime()));
    }

    @Override
    void loadSportRecord() {
        // This must fill sportRecord before refreshView runs, since refreshView reads only that
        // field.
        sportRecord = WatchSportDB.getPhoneSportBestByModel(sportModel.value());
    }
}
