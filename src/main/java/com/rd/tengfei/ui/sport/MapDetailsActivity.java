package com.rd.tengfei.ui.sport;

import com.rd.rdbluetooth.bean.litepal.SportBean;
import com.rd.rdbluetooth.msql.WatchSportDB;

/**
 * A stored sport with its track, chosen in the history by record id; shown like the summary after
 * a sport.
 */
public class MapDetailsActivity extends SportStopActivity {

    @Override
    protected SportBean loadSport() {
        // -1 means no id came with the intent; null makes the summary screen close.
        int dataId = getIntent().getIntExtra("SPORT_DATA_ID_KEY", -1);
        if (dataId == -1) {
            return null;
        }
        return WatchSportDB.getSportBeanForId(dataId);
    }
}
