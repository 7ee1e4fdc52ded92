/*
 * Lists heart rate readings as RecyclerView rows. autoFitText shows the formatted watch date,
 * labelText the rate itself and valueText a band label picked from the rate. setItems copies the
 * given readings into the adapter's own list and redraws all rows. A tap on a row passes the
 * position from its last bind to the listener if one is set.
 */
package com.rd.tengfei.adapter.history;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rd.rdbluetooth.bean.litepal.HeartRateBean;
import com.rd.rdutils.DateUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.AutoFitTextBinding;
import com.rd.tengfei.adapter.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HeartRateAdapter extends RecyclerView.Adapter<HeartRateAdapter.HeartRateViewHolder> {
    private List<HeartRateBean> items;
    private ItemClickListener listener;

    public HeartRateAdapter() {
        this.items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(HeartRateViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public HeartRateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AutoFitTextBinding binding = AutoFitTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new HeartRateViewHolder(binding.getRoot());
    }

    public void setItems(List<HeartRateBean> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    class HeartRateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        /**
         * Position from the last bind, read back by onClick.
         */
        private int position;
        private AutoFitTextBinding binding;
        public HeartRateViewHolder(View itemView) {
            super(itemView);
            binding = AutoFitTextBinding.bind(itemView);
            binding.getRoot().setOnClickListener(this);
        }

        @SuppressLint("DefaultLocale")
        public void bind(int position) {
            this.position = position;
            // The index stays within the list because RecyclerView binds only positions below
            // getItemCount.
            HeartRateBean bean = items.get(position);
            binding.autoFitText.setText(DateUtils.formatTime(bean.getWatchDate()));
            binding.labelText.setText(String.valueOf(bean.getWatchHeartRate()));
            // Bands are checked in rising order with inclusive upper bounds: up to 119 is normal,
            // 120 to 139 low, 140 to 159 medium, 160 to 179 high, and above 179 ultra high. For
            // example, 130 fails the first test and passes the second, so it shows the low label.
            if (bean.getWatchHeartRate() <= 119) {
                binding.valueText.setText(R.string.normal);
            } else if (bean.getWatchHeartRate() <= 139) {
                binding.valueText.setText(R.string.low);
            } else if (bean.getWatchHeartRate() <= 159) {
                binding.valueText.setText(R.string.medium);
            } else if (bean.getWatchHeartRate() <= 179) {
                binding.valueText.setText(R.string.high);
            } else {
                binding.valueText.setText(R.string.ultra_high);
            }
        }

        @Override
        public void onClick(View v) {
            if ( listener != null)  listener.onItemClick(position);;
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
