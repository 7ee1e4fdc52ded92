/*
 * Lists app choices for a QR feature. The type string picks one of three lists from QrAppListBean:
 * "0" the general list, "1" the card list, "2" the pay list. Each entry is a numeric string used
 * as an index into iconResources for its label and icon, and the entry "3" is always moved to the
 * end. The last row shows a section title that depends on the type. A click reports the raw entry
 * string and the type.
 */
package com.rd.tengfei.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rd.rdbluetooth.bean.QrAppListBean;
import com.rd.rdutils.NumberUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.ImageTextItemBinding;

import java.util.ArrayList;
import java.util.List;

public class QrAppListAdapter extends RecyclerView.Adapter<QrAppListAdapter.AppViewHolder> {

    // 每项: {名称字符串资源, 图标资源}，下标为应用类型
    public static int[][] iconResources = {
            {R.string.note_wechat, R.mipmap.notification_wechat},
            {R.string.note_qq, R.mipmap.notification_qq},
            {R.string.note_zfb, R.mipmap.notification_zfb},
            {R.string.qr_other, R.mipmap.qr_other_image},
            {R.string.note_whatsapp, R.mipmap.notification_whatsapp},
            {R.string.note_twitter, R.mipmap.notification_twitter},
            {R.string.note_linkedin, R.mipmap.notification_linkedin},
            {R.string.note_instagram, R.mipmap.notification_instagram},
            {R.string.note_facebook, R.mipmap.notification_facebook},
            {R.string.note_weibo, R.mipmap.notification_weibo},
            {R.string.note_line, R.mipmap.notification_line},
            {R.string.note_tim, R.mipmap.notification_tim},
            {R.string.note_snapchat, R.mipmap.notification_snapchat},
            {R.string.note_viber, R.mipmap.notification_viber},
            {R.string.note_paypal, R.mipmap.launcher_paypal}

    };

    /**
     * Stays null for an unknown type or an empty list, which makes getItemCount return 0.
     */
    private String[] apps;
    private OnAppClickListener clickListener;
    private String type;

    public interface OnAppClickListener{
        void onAppClick(String packName,String type);
    }

    public void setOnAppClickListener(OnAppClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public QrAppListAdapter(String type, QrAppListBean qrAppListBean) {
        this.type = type;
        String[] apps = null;
        if (type.equals("0")) {
            apps = qrAppListBean.getList();
        } else if (type.equals("1")) {
            apps = qrAppListBean.getCardList();
        } else if (type.equals("2")) {
            apps = qrAppListBean.getPayList();
        }
        if (apps == null || apps.length < 1)return;
        // Entries must parse to 0..14, the rows of iconResources, or bind will index out of range.
        this.apps = moveItemToEnd(apps, "3");
    }

    /**
     * 把 moveValue 移动到最后一位
     */
    private String[] moveItemToEnd(String[] arrays, String moveValue) {
        // Keeps the order of the other entries and appends moveValue once if it appeared. Example:
        // {"3","0","3","1"} becomes {"0","1","3"}, so duplicate "3"s collapse into one.
        if (arrays.length == 0 || NumberUtils.isEmpty(moveValue)) return arrays;
        List<String> list = new ArrayList<>();
        boolean isJT = false;
        for (String now : arrays) {
            if (now.equals(moveValue))
                isJT = true;
            else {
                list.add(now);
            }
        }
        if (isJT)
            list.add(moveValue);
        if (list.isEmpty()) return arrays;
        arrays = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            arrays[i] = list.get(i);
        }
        return arrays;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageTextItemBinding binding = ImageTextItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        AppViewHolder viewHolder = new AppViewHolder(binding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.length;
    }

    class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private int position;
        private ImageTextItemBinding binding;

        public AppViewHolder(ImageTextItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }

        public void bind(int position) {
            this.position = position;
            if (binding != null) {
                // The parsed entry selects the row of iconResources: column 0 is the label string,
                // column 1 is the icon.
                int index = NumberUtils.toInt(apps[position]);
                binding.tvItem.setText(iconResources[index][0]);
                binding.autoIvImg.setBackgroundResource(iconResources[index][1]);
                binding.menuContent.setOnClickListener(this);
            }
            // Only the last row can carry a title. Type "0" never shows one, "1" shows the card
            // title, and "2" shows the pay title.
            if (position == apps.length - 1) {
                if (type.equals("0") ) {
                    binding.menuTitle.setVisibility(View.GONE);
                } else if (type.equals("1")) {
                    binding.menuTitle.setVisibility(View.VISIBLE);
                    binding.menuTitle.setText(R.string.qr_card_title);
                } else if (type.equals("2")) {
                    binding.menuTitle.setVisibility(View.VISIBLE);
                    binding.menuTitle.setText(R.string.qr_pay_title);
                }
            } else {
                // Recycled holders may still show a title from an earlier last-row bind, so every
                // other row hides it explicitly.
                binding.menuTitle.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // Passes the entry string itself, for example "3", not the row position.
                clickListener.onAppClick(apps[position],type);
            }
        }
    }
}
