/*
 * Shows one BO value for a day on a summary card and opens BOActivity with that day under the
 * "YMD_KEY" extra when tapped. setDate fetches the first stored BOBean for the cached device
 * address and that day, then updateView writes getWatchBO into the card text. bindView points the
 * binding at a recycled view and reloads the date the holder last had.
 */
package com.rd.tengfei.adapter.summary;

import android.view.View;

import com.rd.rdbluetooth.bean.litepal.BOBean;
import com.rd.rdbluetooth.msql.WatchOtherDB;
import com.rd.runlucky.bdnotification.binding.BoCardBinding;
import com.rd.tengfei.ui.base.BaseFragmentActivity;
import com.rd.tengfei.ui.history.BOActivity;

public class BoViewHolder extends BaseCardViewHolder {

    private String date;

    private BoCardBinding binding;

    private BOBean boBean;

    public BoViewHolder(BaseFragmentActivity activity, View itemView, String day) {
        super(activity, itemView);
        this.date = day;
        binding = BoCardBinding.bind(itemView);
        itemView.setOnClickListener(v->onItemClick(activity, v));
    }

    private void onItemClick(BaseFragmentActivity activity, View v) {
        activity.startActivityWithExtra("YMD_KEY", date, BOActivity.class);
    }

    private void updateView() {
        // Without a record the card shows 0, so a rebound view never keeps another day's value.
        if (boBean == null) {
            binding.cardText.setText("0");
        } else {
            binding.cardText.setText(String.valueOf(boBean.getWatchBO()));
        }
    }

    public void setDate(String day) {
        date = day;
        boBean = WatchOtherDB.getDayBOFirst(activity.getBleSpUtils().getCacheDeviceMac(), day);
        updateView();
    }

    public void bindView(int position, View itemView) {
        binding = BoCardBinding.bind(itemView);
        setDate(date);
    }
}
