/*
 * Shows the first heart-rate reading of a day on a single-text summary card and opens
 * HeartRateActivity with that day under "YMD_KEY" when tapped. setDate queries the record for the
 * cached device address and refreshes the text, showing 0 when the day has none. bindView rebinds
 * the binding to a recycled view and reloads with the date the holder was built with or last
 * given.
 */
package com.rd.tengfei.adapter.summary;

import android.view.View;

import com.rd.rdbluetooth.bean.litepal.HeartRateBean;
import com.rd.rdbluetooth.msql.WatchOtherDB;
import com.rd.runlucky.bdnotification.binding.SingleTextBinding;
import com.rd.tengfei.ui.base.BaseFragmentActivity;
import com.rd.tengfei.ui.history.HeartRateActivity;

public class HeartRateViewHolder extends BaseCardViewHolder {

    private String date;
    private HeartRateBean heartRateBean;
    private SingleTextBinding binding;

    public HeartRateViewHolder(BaseFragmentActivity activity, View itemView, String day) {
        super(activity, itemView);
        this.date = day;
        binding = SingleTextBinding.bind(itemView);
        itemView.setOnClickListener(v->onItemClick(activity, v));
    }

    private void onItemClick(BaseFragmentActivity activity, View v) {
        activity.startActivityWithExtra("YMD_KEY", date, HeartRateActivity.class);
    }

    private void updateView() {
        if (heartRateBean == null) {
            binding.text.setText("0");
        } else {
            binding.text.setText(String.valueOf(heartRateBean.getWatchHeartRate()));
        }
    }

    /**
     * Called by the adapter on date changes and database events as well as from bindView, so each
     * call repeats the database lookup.
     */
    public void setDate(String day) {
        date = day;
        heartRateBean = WatchOtherDB.getDayHeartRateFirst(activity.getBleSpUtils().getCacheDeviceMac(), day);
        updateView();
    }

    public void bindView(int position, View itemView) {
        binding = SingleTextBinding.bind(itemView);
        setDate(date);
    }
}
