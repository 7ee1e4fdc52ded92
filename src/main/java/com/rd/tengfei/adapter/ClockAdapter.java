/*
 * Shows the device alarm clocks held in a ClockBean, one swipeable row each. Toggling a row's
 * switch flips that clock's enabled flag and sends the whole ClockBean to the watch through
 * DeviceCommandDispatcher. On success it also saves the bean through the activity's BleSpUtils.
 * Tapping the row content calls ItemActionListener.onItemClick, or only closes the slide menu if
 * it is open, while the first row acts as delete and calls onItemSelected. setOnItemClickListener
 * must be called before rows are tapped, because both click paths use itemListener without a null
 * check.
 */
package com.rd.tengfei.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.rdbluetooth.bean.ClockBean;
import com.rd.rdbluetooth.main.DeviceCommandDispatcher;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.toast.ToastUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.SwitchRowBinding;
import com.rd.tengfei.adapter.listener.ItemActionListener;
import com.rd.tengfei.ui.base.BaseActivity;

import java.util.Locale;

public class ClockAdapter extends RecyclerView.Adapter<ClockAdapter.ClockViewHolder> {
    private ItemActionListener itemListener;
    private ClockBean clockBean = new ClockBean();
    private BaseActivity activity;

    public ClockAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(ClockViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public ClockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SwitchRowBinding binding = SwitchRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ClockViewHolder(binding.getRoot());
    }

    @Override
    public int getItemCount() {
        return clockBean.getClocks().size();
    }

    public void setClockBean(ClockBean clockBean) {
        this.clockBean = clockBean;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    class ClockViewHolder extends RecyclerView.ViewHolder {
        private int position;
        private SwitchRowBinding binding;

        public ClockViewHolder(View itemView) {
            super(itemView);
            binding = SwitchRowBinding.bind(itemView);
            binding.secondRow.setOnClickListener(v -> onContentClick(v));
            binding.firstRow.setOnClickListener(v -> onDeleteClick(v));
            binding.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // position is read when the switch changes, so it refers to the row last bound
                    // into this holder.
                    ClockBean.clock c = clockBean.getClocks().get(position);
                    // bind calls setChecked with the stored value. If that fires this listener,
                    // the comparison keeps it from sending anything, so only a user change reaches
                    // the device.
                    if (c.isClockCheck() != isChecked) {
                        c.setClockCheck(isChecked);
                        // The full list of clocks is sent, not just the changed one. On failure
                        // only a toast is shown and nothing is saved.
                        if (DeviceCommandDispatcher.sendClocks(activity, activity.getApp().getChangesDeviceEvent(), clockBean)) {
                            ToastUtils.showSuccess(R.string.save_success);
                            activity.getBleSpUtils().saveWatchClock(clockBean);
                        } else {
                            ToastUtils.showNormal(R.string.failed_operation_tip);
                        }
                    }
                }
            });
        }

        private void closeMenu() {
            if (binding.slideLayout.isOpen()) {
                binding.slideLayout.close();
            }
        }

        private void onContentClick(View v) {
            if (binding.slideLayout.isOpen()) {
                binding.slideLayout.close();
            } else {
                itemListener.onItemClick(position);
            }
        }

        /**
         * The menu is closed before the listener runs.
         */
        private void onDeleteClick(View v) {
            closeMenu();
            itemListener.onItemSelected(position);
        }

        @SuppressLint("DefaultLocale")
        public void bind(int position) {
            // Set before setChecked below, so a switch callback triggered by setChecked reads the
            // right clock.
            this.position = position;
            ClockBean.clock c = clockBean.getClocks().get(position);
            if (DateUtils.is24HourFormat(activity)) {
                binding.firstLabel.setVisibility(View.GONE);
                binding.secondLabel.setText(String.format(Locale.ENGLISH, "%02d:%02d", c.getHours(), c.getMinutes()));
            } else {
                binding.firstLabel.setVisibility(View.VISIBLE);
                // Examples: 13:05 shows PM 01:05, 12:30 stays PM 12:30, 00:15 shows AM 12:15 and
                // 09:40 shows AM 09:40.
                if (c.getHours() >= 12) {
                    binding.firstLabel.setText("PM");
                    int hour12 = c.getHours() > 12 ? c.getHours() - 12 : c.getHours();
                    binding.secondLabel.setText(String.format(Locale.ENGLISH, "%02d:%02d", hour12, c.getMinutes()));
                } else {
                    binding.firstLabel.setText("AM");
                    int hour12 = c.getHours() == 0 ? 12 : c.getHours();
                    binding.secondLabel.setText(String.format(Locale.ENGLISH, "%02d:%02d", hour12, c.getMinutes()));
                }
            }
            binding.thirdLabel.setText(NumberUtils.formatWeeks(activity, c.getWeeks()));
            binding.toggle.setChecked(c.isClockCheck());
            // A recycled holder may still have its menu open from an earlier row.
            closeMenu();
        }
    }
}
