/*
 * Shows a day's first BP record on a summary card as two numbers joined by a slash and opens
 * BPActivity with that day under "YMD_KEY" when tapped. setDate runs the lookup for the cached
 * device address and calls updateView, while bindView rebinds to a recycled view and reloads the
 * last date.
 */
package com.rd.tengfei.adapter.summary;

import android.annotation.SuppressLint;
import android.view.View;

import com.rd.rdbluetooth.bean.litepal.BPBean;
import com.rd.rdbluetooth.msql.WatchOtherDB;
import com.rd.runlucky.bdnotification.binding.BpCardBinding;
import com.rd.tengfei.ui.base.BaseFragmentActivity;
import com.rd.tengfei.ui.history.BPActivity;

public class BpViewHolder extends BaseCardViewHolder {

    private String date;
    private BPBean bpBean;

    private BpCardBinding binding;

    public BpViewHolder(BaseFragmentActivity activity, View itemView, String day) {
        super(activity, itemView);
        this.date = day;
        binding = BpCardBinding.bind(itemView);
        itemView.setOnClickListener(v->onItemClick(activity, v));
    }

    private void onItemClick(BaseFragmentActivity activity, View v) {
        activity.startActivityWithExtra("YMD_KEY", date, BPActivity.class);
    }

    @SuppressLint("SetTextI18n")
    private void updateView() {
        if (bpBean == null) {
            binding.cardText.setText("0/0");
        } else {
            // getWatchLp comes first and getWatchHp second, matching the 0/0 placeholder used when
            // there is no record.
            binding.cardText.setText(bpBean.getWatchLp() + "/" + bpBean.getWatchHp());
        }
    }

    public void setDate(String day) {
        date = day;
        bpBean = WatchOtherDB.getDayBPFirst(activity.getBleSpUtils().getCacheDeviceMac(), day);
        updateView();
    }


    public void bindView(int position, View itemView) {
        binding = BpCardBinding.bind(itemView);
        setDate(date);
    }
}
