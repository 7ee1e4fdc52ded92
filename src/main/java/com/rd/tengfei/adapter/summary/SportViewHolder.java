/*
 * Shows a day's sport distance in kilometres or miles on a two-text summary card and opens
 * SportActivity when tapped, without passing the day. setDate fetches the first stored SportBean
 * for the cached device address and day; updateView reads the unit setting afresh on each call and
 * writes the number and its unit label.
 */
package com.rd.tengfei.adapter.summary;

import android.annotation.SuppressLint;
import android.view.View;

import com.rd.rdbluetooth.bean.litepal.SportBean;
import com.rd.rdbluetooth.msql.WatchSportDB;
import com.rd.rdbluetooth.utils.DistanceUnit;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.UnitConverter;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.TextPairItemBinding;
import com.rd.tengfei.ui.base.BaseFragmentActivity;
import com.rd.tengfei.ui.sport.SportActivity;

import java.util.Locale;

public class SportViewHolder extends BaseCardViewHolder {

    private String date;
    private SportBean sportBean;
    private DistanceUnit distanceUnit;

    private TextPairItemBinding binding;

    public SportViewHolder(BaseFragmentActivity activity, View itemView, String day) {
        super(activity, itemView);
        this.date = day;
        binding = TextPairItemBinding.bind(itemView);

        itemView.setOnClickListener(v->activity.openActivity(SportActivity.class, false));
        // Unlike the other card holders, this one loads data in its constructor, so a database
        // lookup runs as soon as the adapter creates it.
        setDate(date);
    }

    @SuppressLint("DefaultLocale")
    private void updateView() {
        distanceUnit =activity.getBleSpUtils().getUnitMeasure();
        if (sportBean == null) {
            binding.firstText.setText("0.00");
        } else {
            // getDistance is divided by 1000 and rounded to two places before any mile conversion,
            // e.g. 12340 gives 12.34.
            double kmDis = NumberUtils.round(sportBean.getDistance() / 1000f, 2);
            if (distanceUnit == DistanceUnit.Imperial) {
                float dis = UnitConverter.kmToMiles((float) kmDis);
                binding.firstText.setText(String.format(Locale.ENGLISH, "%.2f", dis));
            } else {
                binding.firstText.setText(String.format(Locale.ENGLISH, "%.2f", kmDis));
            }

        }
        // The unit label is set even when there is no record, so the 0.00 placeholder still shows
        // a unit.
        if (distanceUnit == DistanceUnit.Imperial) {
            binding.secondText.setText(activity.getString(R.string.mile));
        } else {
            binding.secondText.setText(activity.getString(R.string.kilometer));
        }
    }

    public void setDate(String day) {
        date = day;
        sportBean = WatchSportDB.getDaySportFirst(activity.getBleSpUtils().getCacheDeviceMac(), day);
        updateView();
    }

    public void bindView(int position, View itemView) {
        binding = TextPairItemBinding.bind(itemView);
        setDate(date);
    }
}
