/*
 * Shows a running sport's live distance, pace, calories and elapsed time over the map panel.
 * onCreate first paints the last SportEvent handed over in the intent, or an empty one, through
 * showData and showTime. It then subscribes to the event bus, and onEvent routes each later data
 * or time event to the same two methods until onDestroy unsubscribes. The distance unit is read
 * once, when the screen opens.
 */
package com.rd.tengfei.ui.sport;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.utils.DistanceUnit;
import com.rd.rdmap.sport.event.SportDataEvent;
import com.rd.rdmap.sport.event.SportEvent;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.PaceUtils;
import com.rd.rdutils.UnitConverter;
import com.rd.runlucky.bdnotification.binding.MapPanelBinding;
import com.rd.tengfei.R;
import com.rd.tengfei.ui.base.BaseActivity;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The running sport on the map: starts from the last service event the sport screen had and
 * follows the service's data and time events while open.
 */
public class GdMapActivity extends BaseActivity {

    private MapPanelBinding binding;
    /**
     * Set only in onCreate, so a unit changed elsewhere while this screen is open shows only after
     * the screen is reopened.
     */
    private DistanceUnit unitType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MapPanelBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        unitType = getBleSpUtils().getUnitMeasure();
        binding.innerPanel.badgeText.setText(R.string.unit_kcal);
        // Null when the sport screen has had no event yet.
        SportEvent sportEvent = (SportEvent) getIntent().getSerializableExtra("SPORT_DATA_EVENT_KEY");
        if (sportEvent == null) {
            sportEvent = new SportEvent();
        }
        showData(sportEvent.getSportEventData());
        showTime(sportEvent.getSportTime());
        // Registered after the first paint, so live events only ever update a screen that already
        // holds the starting figures.
        EventUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing here keeps the bus from delivering events to a finished screen.
        EventUtils.unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SportEvent event) {
        // Events in any other state leave the panel as it is.
        if (event.getState() == SportEvent.SPORT_DATA) {
            showData(event.getSportEventData());
        } else if (event.getState() == SportEvent.SPORT_TIME) {
            showTime(event.getSportTime());
        }
    }

    private void showTime(int sportTime) {
        binding.innerPanel.subtitleText.setText(DateUtils.formatDuration(sportTime));
    }

    /**
     * Distance in km (or mi) with two decimals, the pace in the same unit, zero pace when empty.
     */
    @SuppressLint("DefaultLocale")
    private void showData(SportDataEvent sportData) {
        String currentSpeed = sportData.getCurrentSpeed();
        // Rounded in km before any conversion, so miles come from the rounded figure: 1234 m gives
        // 1.234, then 1.23 km, and in imperial units that 1.23 km is what gets converted.
        float mile = NumberUtils.round(sportData.getMile() / 1000f, 2);
        if (unitType == DistanceUnit.Imperial) {
            currentSpeed = PaceUtils.toImperialPace(currentSpeed);
            mile = UnitConverter.kmToMiles(mile);
            binding.innerPanel.detailText.setText(R.string.distance_mi);
        } else {
            binding.innerPanel.detailText.setText(R.string.distance_km);
        }
        // Checked after the imperial conversion, so an empty pace falls back to zero in either
        // unit.
        if (NumberUtils.isEmpty(currentSpeed)) {
            currentSpeed = "0'00''";
        }
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the phone's language.
        binding.innerPanel.valueText.setText(String.format(Locale.ENGLISH, "%.2f", mile));
        binding.innerPanel.labelText.setText(currentSpeed);
        binding.innerPanel.footerText.setText(String.format(Locale.ENGLISH, "%.2f", sportData.getCalorie()));
    }
}
