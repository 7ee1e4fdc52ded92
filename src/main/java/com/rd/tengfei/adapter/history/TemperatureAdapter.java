/*
 * Lists body temperature readings as RecyclerView rows with the formatted watch date, a unit label
 * and the value to one decimal. setItems stores the display unit together with the items before
 * redrawing, so every row bound afterwards uses that unit. Fahrenheit converts each stored value
 * through UnitConverter.celsiusToFahrenheit; any other unit, including null, shows the stored
 * value with the centigrade label. A tap on a row passes the position from its last bind to the
 * listener if one is set.
 */
package com.rd.tengfei.adapter.history;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rd.rdbluetooth.bean.litepal.TempBean;
import com.rd.rdbluetooth.utils.DistanceUnit;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.UnitConverter;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.AutoFitTextItemBinding;
import com.rd.tengfei.adapter.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TemperatureAdapter extends RecyclerView.Adapter<TemperatureAdapter.TemperatureViewHolder> {
    private List<TempBean> items;
    /**
     * Read by every bind and only set through setItems, so it is null before the first call.
     */
    private DistanceUnit temperatureUnit;
    private ItemClickListener listener;

    public TemperatureAdapter(){
        this.items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(TemperatureViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public TemperatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AutoFitTextItemBinding binding = AutoFitTextItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TemperatureViewHolder(binding.getRoot());
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setItems(List<TempBean> items, DistanceUnit temperatureUnit) {
        // Stored before notifyDataSetChanged so the redraw already uses the new unit.
        this.temperatureUnit = temperatureUnit;
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    class TemperatureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Cached from the binding once per holder: the title, subtitle and value views hold the
         * date, unit and temperature.
         */
        private TextView dateText, unitText, tempText;
        private AutoFitTextItemBinding binding;
        private int position;

        public TemperatureViewHolder(View itemView) {
            super(itemView);
            this.binding = AutoFitTextItemBinding.bind(itemView);
            this.binding.getRoot().setOnClickListener(this);
            dateText = binding.lpTitle;
            unitText = binding.tvSubTitle;
            tempText = binding.lpValue;
        }

        @SuppressLint("DefaultLocale")
        public void bind(int position) {
            this.position = position;
            TempBean item = items.get(position);

            dateText.setText(DateUtils.formatTime(item.getWatchDate()));
            if (temperatureUnit == DistanceUnit.Fahrenheit) {
                unitText.setText(R.string.fahrenheit);
                String temperature = String.format(Locale.ENGLISH, "%.1f",
                        UnitConverter.celsiusToFahrenheit(item.getWatchTemp()));
                tempText.setText(temperature);
            } else {
                unitText.setText(R.string.centigrade);
                // Formatted with Locale.ENGLISH so the separator is a dot; 36.64 shows as "36.6".
                String temperature = String.format(Locale.ENGLISH, "%.1f", item.getWatchTemp());
                tempText.setText(temperature);
            }
        }

        @Override
        public void onClick(View v) {
            // Dropped when no listener is set.
            if ( listener != null)  listener.onItemClick(position);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
