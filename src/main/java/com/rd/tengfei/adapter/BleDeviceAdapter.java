/*
 * Shows the BLE devices found during a scan in a RecyclerView, one row per device address. The
 * addresses list fixes row order and the map holds the device object for each address, so both
 * must be kept in step. addOrUpdateDevice either appends a new address or copies the new signal
 * strength onto the stored device and refreshes only that row. Devices are accepted only while the
 * scanning flag is set, and each call to setScanning empties both collections. Rows report clicks
 * to the listener by the position they were last bound to.
 */
package com.rd.tengfei.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.runlucky.bdnotification.binding.ImageTextBinding;
import com.rd.tengfei.adapter.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ble设备适配器
 */
public class BleDeviceAdapter extends RecyclerView.Adapter<BleDeviceAdapter.DeviceViewHolder> {

    /**
     * Keyed by address. Every address in the list below has an entry here, and list order gives
     * the adapter positions.
     */
    private HashMap<String,BleBase> devices = new HashMap<>();
    private List<String> addresses = new ArrayList<>();
    private ItemClickListener clickListener;
    private boolean scanning = false;


    public void clear() {
        addresses.clear();
        devices.clear();
        notifyDataSetChanged();
    }

    /**
     * 添加设备，已存在时更新信号强度
     */
    public void addOrUpdateDevice(BleBase base) {
        // Results are dropped until setScanning(true) has been called.
        if (!scanning)return;

        if (addresses.contains(base.getAddress())) {
            // Only the RSSI is copied onto the first stored object, so the other fields keep the
            // values from the first sighting. indexOf is a linear search over the list.
            devices.get(base.getAddress()).setRssi(base.getRssi());
            notifyItemChanged(addresses.indexOf(base.getAddress()));
        }else{
            addresses.add(base.getAddress());
            devices.put(base.getAddress(),base);
            // After the add, the new address is last, so its position is size-1.
            notifyItemInserted(addresses.size()-1);
        }

    }

    public BleBase getDevice(int position) {
       // A position at or past the end gets a fresh empty BleBase instead of an exception. A
       // negative position still throws from the list.
       if (position<addresses.size()) return   devices.get(addresses.get(position));
       return new BleBase();
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageTextBinding binding = ImageTextBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        DeviceViewHolder viewHolder = new DeviceViewHolder(binding.getRootView());
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    /**
     * Turning scanning on or off both clear the list, so each scan starts with no rows.
     */
    public void setScanning(boolean open) {
        scanning = open;
        clear();
    }

    public void setOnItemClickListener(ItemClickListener clickListener){
        this.clickListener = clickListener;
    }


    class DeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageTextBinding binding;
        /**
         * Set in bind and reported on click. It is not looked up again when clicked.
         */
        private int position;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            binding = ImageTextBinding.bind(itemView);
            binding.getRootView().setOnClickListener(this);
        }

        public void bind(int position) {
            this.position = position;
            BleBase base = getDevice(position);
            binding.icon.setImageLevel(base.getRssiLevel());
            binding.textSecondary.setText(base.getName());
            binding.textPrimary.setText(base.getAddress());
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }
        }
    }


}
