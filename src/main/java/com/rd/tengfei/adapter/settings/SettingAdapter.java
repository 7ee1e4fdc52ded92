/*
 * Builds the device settings list from a device's platform flags and keeps each row in step with
 * state held on the SettingItem enum constants. Each constant is a single shared instance, so its
 * hint, switch and spot state outlives reloads. bind stores the row's view binding on the
 * constant, letting the setters write straight into a visible row; when a constant has no binding,
 * the setters post a row refresh to the UI thread instead. Row taps and switch toggles go to the
 * two listeners set from outside.
 */
package com.rd.tengfei.adapter.settings;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.rd.rdbluetooth.bean.ble.DevicePlatform;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.runlucky.bdnotification.binding.SwitchItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the device setting items.
 */
public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.ItemViewHolder> {
    private List<SettingItem> items;
    private OnItemClickListener itemClickListener;
    private OnSwitchCheckedChangeListener switchListener;

    /**
     * Used only to post row refreshes onto the UI thread.
     */
    private Activity activity;

    /**
     * Matches by enum name, so it returns the listed constant, which is the same instance as the
     * argument. When the item is not listed, the argument itself comes back, so setters still
     * store state for rows not shown.
     */
    private SettingItem findItem(SettingItem item) {
        for (SettingItem settingItem : items) {
            if (settingItem.name().equals(item.name()))
                return settingItem;
        }
        return item;
    }

    /**
     * Scans every index, but loadItemsForDevice adds each constant at most once, so at most one
     * row is refreshed.
     */
    private void updateItem(SettingItem item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).name().equals(item.name())) {
                items.set(i, item);
                notifyItemChanged(i);
            }
        }
    }

    private void updateItemOnUiThread(SettingItem item) {
        // With no rows there is nothing to refresh; the state already set on the constant is
        // picked up when a later load binds it.
        if (items.isEmpty()) return;
        activity.runOnUiThread(() -> updateItem(item));
    }

    public SettingAdapter(Activity activity) {
        this.items = new ArrayList<>();
        this.activity = activity;
    }

    /**
     * A user toggle changes the switch but is not written back to the constant. While the item is
     * bound, the switch view is the source of truth; the stored flag is used only when the item is
     * unbound.
     */
    public boolean isSwitchOn(SettingItem item) {
        SettingItem settingItem = findItem(item);
        SwitchItemBinding binding = settingItem.getBinding();
        if (binding == null) return settingItem.isSwitch();
        return binding.switchCompat.isChecked();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private SwitchItemBinding binding;
        private SettingItem boundItem;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.binding = SwitchItemBinding.bind(itemView);
        }

        private void onSwitchChanged(SettingItem item, CompoundButton buttonView, boolean isChecked) {
            if (switchListener != null) {
                switchListener.onCheckedChanged(item, isChecked);
            }
        }

        private void onItemClicked(SettingItem item, View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        }

        public void bind(int position) {
            SettingItem item = items.get(position);
            // A recycled holder may still be the binding of the item it showed before, so that
            // item is unlinked and later setters do not write into a row now showing another item.
            // For example, once notifications has been bound to another holder, its binding
            // already points there and is left alone.
            if (boundItem != null && boundItem != item && boundItem.getBinding() == binding) {
                boundItem.setBinding(null);
            }
            boundItem = item;
            item.setBinding(binding);

            binding.leftIcon.setBackgroundResource(item.getImageId());
            binding.titleText.setText(item.getTextId());
            binding.rightIcon.setVisibility(item.isSpotVisibility() ? View.VISIBLE : View.GONE);
            binding.switchCompat.setVisibility(item.isSwitchVisibility() ? View.VISIBLE : View.GONE);
            // The listener from a previous bind is cleared first, so programmatic checking here does
            // not report a change through the listener set on a previous bind.
            binding.switchCompat.setOnCheckedChangeListener(null);
            binding.switchCompat.setChecked(item.isSwitch());

            // An empty hint hides the subtitle and blanks its text, so a recycled row shows no
            // stale hint.
            if (item.getHintText().equals("")) {
                binding.subtitleText.setVisibility(View.GONE);
                binding.subtitleText.setText("");
            } else {
                binding.subtitleText.setVisibility(View.VISIBLE);
                binding.subtitleText.setText(item.getHintText());
            }

            // Removes any click listener left on the switch, so its changes reach code only
            // through the checked-change listener.
            binding.switchCompat.setOnClickListener(null);
            // Attached after setChecked, so the bind's own state change reports nothing.
            binding.switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(item, buttonView, isChecked));
            binding.getRoot().setOnClickListener(view -> onItemClicked(item, view));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SwitchItemBinding binding = SwitchItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding.getRoot());
    }

    /**
     * Sets the visibility of the spot for a given item.
     *
     * @param item          The setting item to change.
     * @param isVisiable   Whether the spot should be visible.
     */
    public void setSpotVisible(SettingItem item, boolean isVisiable) {
        SettingItem settingItem = findItem(item);
        settingItem.setSpotVisibility(isVisiable);
        SwitchItemBinding binding = settingItem.getBinding();
        // Unbound items get a row refresh, which rebinds from the fields just set.
        if (binding == null) {
            updateItemOnUiThread(settingItem);
        } else {
            binding.rightIcon.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
        }
    }

    public void setSwitchState(SettingItem item, boolean isVisiable, boolean isOn) {
        SettingItem settingItem = findItem(item);
        settingItem.setSwitchVisibility(isVisiable);
        settingItem.setSwitch(isOn);
        SwitchItemBinding binding = settingItem.getBinding();
        if (binding == null) {
            updateItemOnUiThread(settingItem);
        } else {
            // On a bound row this triggers the checked-change listener from bind when the state
            // differs, so switchListener is told about programmatic changes too.
            binding.switchCompat.setChecked(isOn);
        }
    }

    public void setHint(SettingItem item, String hint) {
        SettingItem settingItem = findItem(item);
        settingItem.setHintText(hint);
        SwitchItemBinding binding = settingItem.getBinding();
        if (binding == null) {
            updateItemOnUiThread(settingItem);
        } else {
            binding.subtitleText.setText(hint);
        }
    }

    /**
     * Loads all setting items available for the configured device.
     *
     * @param event The device event containing the device platform configuration. Null loads a default set of items.
     */
    public void loadItemsForDevice(ChangesDeviceEvent event) {
        items.clear();
        // Without a device event, a fixed default of four items is shown.
        if (event == null) {
            items.add(SettingItem.notifications);
            items.add(SettingItem.takePhoto);
            items.add(SettingItem.findDevice);
            items.add(SettingItem.bluetoothCall);
        } else {
            DevicePlatform platform = event.getDevicePlatform();

            if (platform.isNotifications()) items.add(SettingItem.notifications);

            if (platform.isCamera()) {
                // Set on the shared constant, so the switch stays visible for later loads,
                // including the default list.
                SettingItem.takePhoto.setSwitchVisibility(true);
                items.add(SettingItem.takePhoto);
            }

            if (platform.isFindDevice()) items.add(SettingItem.findDevice);
            if (platform.isSedentary()) items.add(SettingItem.sedentary);
            if (platform.isDrink()) items.add(SettingItem.drinkNotify);
            if (platform.isNotifyMode()) items.add(SettingItem.notifyMode);
            if (platform.isRaiseBright()) items.add(SettingItem.raiseBright);
            if (platform.isBrightTime()) items.add(SettingItem.brightTime);
            if (platform.isNotDisturb()) items.add(SettingItem.notDisturb);
            if (platform.isBluetoothCall()) items.add(SettingItem.bluetoothCall);
            if (platform.isAutoHeart()) items.add(SettingItem.heartCheck);
            if (platform.isEcg()) items.add(SettingItem.ecgCheck);
            if (platform.isTemp()) items.add(SettingItem.temperature);
            if (platform.isBreathe()) items.add(SettingItem.breathe);

            if (platform.isWeather()) {
                SettingItem.weatherPush.setSwitchVisibility(true);
                items.add(SettingItem.weatherPush);
            }

            if (platform.isAlarmClock()) items.add(SettingItem.notifyAlarm);
            if (platform.isAddressBook()) items.add(SettingItem.addressBook);
            if (platform.isDial()) items.add(SettingItem.pushDial);
            if (platform.isFirmwareUpgrade()) items.add(SettingItem.firmwareUpgrade);
        }
        // Contents and order may both change, so every row is rebound.
        notifyDataSetChanged();
    }

    public void setOnDeviceItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSwitchCheckedChangeListener(OnSwitchCheckedChangeListener listener) {
        this.switchListener = listener;
    }
}
