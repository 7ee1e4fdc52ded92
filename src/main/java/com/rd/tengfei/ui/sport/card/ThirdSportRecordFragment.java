/*
 * Puts one stored sport record for the card's sport type onto the card. The base class calls
 * loadSportRecord, which fills sportRecord, and then refreshView, which formats that record.
 * Imperial units convert both distance and pace, and a missing record shows zeros.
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

public class ThirdSportRecordFragment extends SportCardFragment {
    private SportBean sportRecord;

    @SuppressLint("DefaultLocale")
    @Override
    void refreshView() {
        binding.sportCard.setUnit(unit);
        // Without a record, distance and calories show 0.00, time shows 00:00:00 and pace shows
        // 0'00''.
        if (sportRecord == null) {
            binding.sportCard.setTextDistance(String.format(Locale.ENGLISH, "%.2f", 0D));
            binding.sportCard.setSportCalories(String.format(Locale.ENGLISH, "%.2f", 0D));
            binding.sportCard.setSportTime("00:00:00");
            binding.sportCard.setTextPeiSu("0'00''");
            return;
        }
        // Rounding happens before the miles conversion: 3456 becomes 3.456, then 3.46, and then
        // goes to kmToMiles.
        float distance = NumberUtils.round(sportRecord.getDistance() / 1000f, 2);
        String pace = sportRecord.getmCurrentSpeed();
        if (unit == DistanceUnit.Imperial) {
            distance = UnitConverter.kmToMiles(distance);
            pace = PaceUtils.toImperialPace(pace);
        }
        if (NumberUtils.isBlank(pace)) pace = "0'00''";
        binding.sportCard.setTextPeiSu(pace);
        // Formatting in English keeps 3.46 from turning into 3,46 on comma-decimal locales.
        binding.sportCard.setTextDistance(String.format(Locale.ENGLISH, "%.2f", distance));
        binding.sportCard.setSportCalories(String.format(Locale.ENGLISH, "%.2f", sportRecord.getCalorie()));
        binding.sportCard.setSportTime(DateUtils.formatDuration(sportRecord.getSportTime()));
    }

    @Override
    void loadSportRecord() {
        // This fills sportRecord inside the base class's load task, for the type set through
        // setSportModel or restored from saved state.
        sportRecord = WatchSportDB.getPhoneSportBestByModel(sportModel.value());
    }
}
