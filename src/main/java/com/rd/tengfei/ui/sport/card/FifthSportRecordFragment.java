/*
 * Fills a sport card with one record for the card's sport type. loadSportRecord stores the result
 * of WatchSportDB.getPhoneSportBestByModel in sportRecord, and refreshView reads it once the base
 * class has finished loading, writing distance, calories, time and pace into the card.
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

public class FifthSportRecordFragment extends SportCardFragment {
    private SportBean sportRecord;

    @SuppressLint("DefaultLocale")
    @Override
    void refreshView() {
        binding.sportCard.setUnit(unit);
        // With no record, every field still gets a zero value rather than keeping whatever the
        // card showed before.
        if (sportRecord == null) {
            binding.sportCard.setTextDistance(String.format(Locale.ENGLISH, "%.2f", 0D));
            binding.sportCard.setSportCalories(String.format(Locale.ENGLISH, "%.2f", 0D));
            binding.sportCard.setSportTime("00:00:00");
            binding.sportCard.setTextPeiSu("0'00''");
            return;
        }
        // Stored distance is divided by 1000 and passed to NumberUtils.round with 2 before any
        // imperial conversion, so 5234 becomes 5.234, then 5.23.
        float distance = NumberUtils.round(sportRecord.getDistance() / 1000f, 2);
        String pace = sportRecord.getmCurrentSpeed();
        if (unit == DistanceUnit.Imperial) {
            distance = UnitConverter.kmToMiles(distance);
            pace = PaceUtils.toImperialPace(pace);
        }
        // This check runs after the imperial conversion, so a blank converted pace also shows as
        // 0'00''.
        if (NumberUtils.isBlank(pace)) pace = "0'00''";
        binding.sportCard.setTextPeiSu(pace);
        binding.sportCard.setTextDistance(String.format(Locale.ENGLISH, "%.2f", distance));
        binding.sportCard.setSportCalories(String.format(Locale.ENGLISH, "%.2f", sportRecord.getCalorie()));
        binding.sportCard.setSportTime(DateUtils.formatDuration(sportRecord.getSportTime()));
    }

    @Override
    void loadSportRecord() {
        sportRecord = WatchSportDB.getPhoneSportBestByModel(sportModel.value());
    }
}
