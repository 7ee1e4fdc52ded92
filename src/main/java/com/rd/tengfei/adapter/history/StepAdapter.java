/*
 * Lists step records as RecyclerView rows, one per StepPartBean: autoFitText shows the record's
 * hour followed by ":00", secondText the step count and firstText the calories. setItems copies
 * the given records into the adapter's own list and rebinds every row. A tap on a row passes the
 * position from its last bind to the listener if one is set.
 */
package com.rd.tengfei.adapter.history;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rd.rdbluetooth.bean.litepal.StepPartBean;
import com.rd.rdutils.DateUtils;
import com.rd.runlucky.bdnotification.binding.AutoFitTextBinding2;
import com.rd.tengfei.adapter.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StepAdapter extends RecyclerView.Adapter<StepAdapter.StepViewHolder> {
    private List<StepPartBean> items;
    /**
     * Null until setOnItemClickListener is called.
     */
    private ItemClickListener listener;

    public StepAdapter(){
        this.items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(StepViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public StepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AutoFitTextBinding2 binding = AutoFitTextBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new StepViewHolder(binding.getRootView());
    }

    /**
     * Clears before adding, so repeated calls never stack records.
     */
    public void setItems(List<StepPartBean> items){
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    class StepViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int position;
        private AutoFitTextBinding2 binding;
        public StepViewHolder(View itemView) {
            super(itemView);
            this.binding = AutoFitTextBinding2.bind(itemView);
            this.binding.getRootView().setOnClickListener(this);
        }

        @SuppressLint({"DefaultLocale", "SetTextI18n"})
        public void bind(int position) {
            this.position = position;
            StepPartBean bean = items.get(position);
            // Only the hour from formatHour is shown, with ":00" appended, so each row reads as
            // the start of an hour slot.
            binding.autoFitText.setText(DateUtils.formatHour(bean.getWatchDate()) + ":00");
            binding.secondText.setText(String.valueOf(bean.getWatchStep()));
            // Locale.ENGLISH keeps a dot as the decimal separator whatever the device language; a
            // value of 3.5 shows as "3.50".
            binding.firstText.setText(String.format( Locale.ENGLISH, "%.2f", bean.getWatchCalorie()));
        }

        @Override
        public void onClick(View v) {
            if ( listener != null)  listener.onItemClick(position);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
