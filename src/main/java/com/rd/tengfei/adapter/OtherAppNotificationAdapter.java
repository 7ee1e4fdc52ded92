/*
 * Shows apps outside the main notification list, each with a switch, and lets the user toggle
 * them. A tap flips both the row's switch and the bean's check flag in place, then calls
 * SelectionListener, without rebinding any rows. Icons are fetched on each bind from AppListLoader
 * by the bean's package name.
 */
package com.rd.tengfei.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.rdbluetooth.bean.notification.AppNotificationOtherBean;
import com.rd.rdbluetooth.utils.AppListLoader;
import com.rd.runlucky.bdnotification.binding.MenuItemBinding;
import com.rd.tengfei.view.item.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class OtherAppNotificationAdapter extends RecyclerView.Adapter<OtherAppNotificationAdapter.OtherAppViewHolder> {
    private AppListLoader iconLoader;
    private SelectionListener listener;
    private ArrayList<AppNotificationOtherBean> otherApps = new ArrayList<>();

    public OtherAppNotificationAdapter(AppListLoader iconLoader, SelectionListener listener) {
        this.iconLoader = iconLoader;
        this.listener = listener;
    }

    /**
     * Returns the live list, including the check flags changed by taps.
     */
    public ArrayList<AppNotificationOtherBean> getOtherApps() {
        return otherApps;
    }

    @Override
    public void onBindViewHolder(OtherAppViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return otherApps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull OtherAppViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A bind with payloads leaves the row as it is; only a full bind redraws it.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public OtherAppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MenuItemBinding binding = MenuItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new OtherAppViewHolder(binding.getRoot());
    }

    public void setOtherApps(ArrayList<AppNotificationOtherBean> list) {
        // The caller's list is kept, not copied, so taps update beans in that same list.
        otherApps = list;
        notifyDataSetChanged();
    }

    public interface SelectionListener {
        void onSelectionChanged(); // 通知项的选中状态已变化
    }

    public class OtherAppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int position;
        private MenuItem item;
        private MenuItemBinding binding;

        public OtherAppViewHolder(View itemView) {
            super(itemView);
            binding = MenuItemBinding.bind(itemView);
            binding.getRoot().setOnClickListener(this);
            item = binding.menuItem;
        }

        public void bind(int position) {
            this.position = position;
            AppNotificationOtherBean bean = otherApps.get(position);
            item.setName(bean.getName());
            item.setCheck(bean.isCheck());
            Drawable icon = iconLoader.loadAppIcon(bean.getPageName());
            // Only a found icon is applied.
            if (icon != null) binding.menuItem.setImageDrawable(icon);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps change nothing at all.
            if (listener != null) {
                // The current switch state, not the bean, decides the new value, which is then
                // written to both.
                boolean checked = item.isSwitchChecked();
                item.setCheck(!checked);
                otherApps.get(position).setCheck(!checked);
                listener.onSelectionChanged();
            }
        }
    }
}
