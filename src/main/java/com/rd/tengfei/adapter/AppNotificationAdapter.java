/*
 * Lists app notification entries, each with a switch, followed by one "other" row. notifications
 * is filled by copying from AppNotificationListBean, and its beans carry the check state that the
 * rows display; selectAll rewrites that state on every bean. Position notifications.size() gets
 * view type 1, which each holder sets up once at creation as a row with a more arrow and no
 * switch. A tap on either kind of row reports only its position to ItemClickListener, when one is
 * set.
 */
package com.rd.tengfei.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.rdbluetooth.bean.notification.AppNotificationBean;
import com.rd.rdbluetooth.bean.notification.AppNotificationListBean;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.MenuItemBinding;
import com.rd.tengfei.adapter.listener.ItemClickListener;

import java.util.ArrayList;

public class AppNotificationAdapter extends RecyclerView.Adapter<AppNotificationAdapter.AppNotificationViewHolder> {
    private ArrayList<AppNotificationBean> notifications = new ArrayList<>();
    private ArrayList<String> otherLabels = new ArrayList<>();
    private ItemClickListener listener;

    public AppNotificationAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    // 全选或全不选
    public void selectAll(boolean isCheck) {
        // Changes the beans themselves, so getNotifications afterwards reflects the new states.
        for (AppNotificationBean item : notifications) {
            item.setCheck(isCheck);
        }
        notifyDataSetChanged(); // 通知重新绑定所有视图
    }

    public ArrayList<AppNotificationBean> getNotifications() {
        return notifications;
    }

    @Override
    public void onBindViewHolder(AppNotificationViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // Example: 4 notifications and no labels give 5 rows, and position 4 is the "other" row.
        return notifications.size() + otherLabels.size() + 1; // 加1为其他标签
    }

    @Override
    public int getItemViewType(int position) {
        // 判断是否到达“其他”标签的位置
        if (position == notifications.size()) {
            // Rows past the "other" row also get type 0. bind shows nothing for them because their
            // position is not below notifications.size().
            return 1;
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public AppNotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MenuItemBinding binding = MenuItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AppNotificationViewHolder(binding.getRoot(), viewType);
    }

    public void setNotificationList(AppNotificationListBean listBean) {
        notifications.clear();
        // Entries are copied into the adapter's own list, so later changes to the bean's list do
        // not reach it.
        notifications.addAll(listBean.getList());
        notifyDataSetChanged();
    }

    class AppNotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int position;
        private MenuItemBinding binding;
        private int viewType;

        public AppNotificationViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            binding = MenuItemBinding.bind(itemView);
            binding.menuItem.setOnClickListener(this);
            // A holder keeps its view type for its whole life, so this setup runs once rather than
            // on each bind.
            if (viewType == 1) {
                binding.menuItem.setMore(true);
                binding.menuItem.setSwitchVisibility(View.GONE);
            }
        }

        public void bind(int position) {
            this.position = position;
            if (viewType == 1) {
                binding.menuItem.setName(R.string.message_reminding_app_other);
                binding.menuItem.setImageVisibility(false);
                binding.menuItem.setLoading(false);
            } else {
                // Guards the rows after the "other" row, which have no bean.
                if (position < notifications.size()) {
                    AppNotificationBean bean = notifications.get(position);
                    binding.menuItem.setName(bean.getNameId());
                    binding.menuItem.setImage(bean.getImageId());
                    binding.menuItem.setCheck(bean.isCheck());
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    }
}
