/*
 * Shows blood pressure readings as RecyclerView rows: the watch date formatted by
 * DateUtils.formatTime, the getWatchHp value in systolicText and the getWatchLp value in
 * diastolicText. setItems copies the given list into the adapter's own list and redraws all rows.
 * Each holder is its row's click handler and remembers the position it was last bound to, which it
 * passes to the listener on a tap; with no listener set, taps do nothing.
 */
package com.rd.tengfei.adapter.history;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rd.rdbluetooth.bean.litepal.BPBean;
import com.rd.rdutils.DateUtils;
import com.rd.runlucky.bdnotification.binding.BloodPressureItemBinding;
import com.rd.tengfei.adapter.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BloodPressureAdapter extends RecyclerView.Adapter<BloodPressureAdapter.BloodPressureViewHolder> {
    /**
     * Kept as one list for the adapter's life; setItems clears and refills it instead of keeping
     * the caller's reference.
     */
    private List<BPBean> items;
    private ItemClickListener listener;

    public BloodPressureAdapter() {
        this.items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(BloodPressureViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public BloodPressureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BloodPressureItemBinding binding = BloodPressureItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BloodPressureViewHolder(binding.getRoot());
    }

    public void setItems(List<BPBean> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    class BloodPressureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private BloodPressureItemBinding binding;
        /**
         * Set on every bind, so a recycled holder reports the row it currently shows.
         */
        private int position;

        public BloodPressureViewHolder(View itemView) {
            super(itemView);
            this.binding = BloodPressureItemBinding.bind(itemView);
            this.binding.getRoot().setOnClickListener(this);
        }

        @SuppressLint("DefaultLocale")
        public void bind(int position) {
            this.position = position;
            BPBean item = BloodPressureAdapter.this.items.get(position);
            binding.dateText.setText(DateUtils.formatTime(item.getWatchDate()));
            binding.systolicText.setText(String.valueOf(item.getWatchHp()));
            binding.diastolicText.setText(String.valueOf(item.getWatchLp()));
        }

        @Override
        public void onClick(View v) {
            // The listener is read at click time, so one set after rows are bound still applies.
            if ( BloodPressureAdapter.this.listener != null)  BloodPressureAdapter.this.listener.onItemClick(position);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
