/*
 * Lists ECG records as RecyclerView rows showing the watch date and the record's average heart
 * rate. setItems replaces the adapter's own list with a copy of the given items and redraws every
 * row. Each holder handles clicks on its row and hands the position from its last bind to the
 * listener.
 */
package com.rd.tengfei.adapter.history;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rd.rdbluetooth.bean.litepal.EcgBean;
import com.rd.rdutils.DateUtils;
import com.rd.runlucky.bdnotification.binding.EcgItemBinding;
import com.rd.tengfei.adapter.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class EcgAdapter extends RecyclerView.Adapter<EcgAdapter.EcgViewHolder> {
    /**
     * Filled only through setItems, which copies the elements, so the caller's list stays
     * separate.
     */
    private List<EcgBean> items;
    private ItemClickListener listener;

    public EcgAdapter() {
        this.items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(EcgViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public EcgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EcgItemBinding binding = EcgItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new EcgViewHolder(binding.getRoot());
    }

    public void setItems(List<EcgBean> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    class EcgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private EcgItemBinding binding;
        private int position;

        public EcgViewHolder(View itemView) {
            super(itemView);
            this.binding = EcgItemBinding.bind(itemView);
            // The whole row root is the tap target.
            this.binding.getRoot().setOnClickListener(this);
        }

        @SuppressLint("DefaultLocale")
        public void bind(int position) {
            this.position = position;
            EcgBean bean = EcgAdapter.this.items.get(position);
            // Unlike the other history rows, the date goes through formatEpochDateTime.
            binding.dateText.setText(DateUtils.formatEpochDateTime(bean.getWatchDate()));
            binding.avgHrText.setText(String.valueOf(bean.getAvgHr()));
        }

        @Override
        public void onClick(View v) {
            // Clicks before a listener is set are dropped.
            if ( listener != null)  listener.onItemClick(position);
        }
    }

    /**
     * Replaces any earlier listener; null turns click reporting off.
     */
    public void setOnItemClickListener(ItemClickListener listener) {this.listener = listener;}
}
