/*
 * Shows blood oxygen readings as RecyclerView rows, each with the watch date formatted by
 * DateUtils.formatTime and the BO value as text. setItems copies the caller's list into the
 * adapter's own list and redraws all rows. Each holder registers itself as its row's click
 * handler. bind records the position, so a tap reports that position to the listener if one is
 * set.
 */
package com.rd.tengfei.adapter.history;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rd.rdbluetooth.bean.litepal.BOBean;
import com.rd.rdutils.DateUtils;
import com.rd.runlucky.bdnotification.binding.BloodOxygenItemBinding;
import com.rd.tengfei.adapter.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BloodOxygenAdapter extends RecyclerView.Adapter<BloodOxygenAdapter.BloodOxygenViewHolder> {
    /**
     * Owned by the adapter and never replaced; setItems refills it, so later edits to the caller's
     * list do not reach the rows.
     */
    private List<BOBean> items;
    private ItemClickListener listener;

    public BloodOxygenAdapter() {
        this.items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(BloodOxygenViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public BloodOxygenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BloodOxygenItemBinding binding = BloodOxygenItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BloodOxygenViewHolder(binding.getRoot());
    }

    public void setItems(List<BOBean> items) {
        this.items.clear();
        this.items.addAll(items);
        // No per-row change is known, so every visible row is rebound.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    class BloodOxygenViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private BloodOxygenItemBinding binding;
        /**
         * Position at the last bind; onClick reports this stored value, not a fresh lookup.
         */
        private int position;

        public BloodOxygenViewHolder(View itemView) {
            super(itemView);
            this.binding = BloodOxygenItemBinding.bind(itemView);
            this.binding.getRoot().setOnClickListener(this);
        }

        @SuppressLint("DefaultLocale")
        public void bind(int position) {
            this.position = position;
            BOBean bean = items.get(position);
            binding.dateText.setText(DateUtils.formatTime(bean.getWatchDate()));
            binding.valueText.setText(String.valueOf(bean.getWatchBO()));
        }

        @Override
        public void onClick(View v) {
            if (BloodOxygenAdapter.this.listener != null)  BloodOxygenAdapter.this.listener.onItemClick(position);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
