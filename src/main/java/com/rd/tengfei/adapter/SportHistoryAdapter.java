/*
 * Shows sport records as cards grouped under month headers, with GroupRecyclerAdapter doing the
 * grouping. setData stores the records and rebuilds the groups. Records are keyed by the year and
 * month of their watch date, groups appear in the order their months first occur, and
 * headerPositions keeps the flat index of each month's first record. Each card shows mode, date,
 * time, duration and calories. It also shows distance or minutes, and speed, depending on the data
 * source, the mode and the DistanceUnit. Taps and long taps pass the record to SportItemListener,
 * and removeBean drops one record from both the groups and sportList.
 */
package com.rd.tengfei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.rdbluetooth.bean.litepal.SportBean;
import com.rd.rdbluetooth.utils.DistanceUnit;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.PaceUtils;
import com.rd.rdutils.PickerOptions;
import com.rd.rdutils.UnitConverter;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.CardInfoBinding;
import com.rd.tengfei.view.group.GroupRecyclerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class SportHistoryAdapter extends GroupRecyclerAdapter<String, SportBean> {
    private List<SportBean> sportList;
    /**
     * Flat indices of the first record of each month. groupByDate clears and rebuilds this list on
     * every call, so it always matches the latest list.
     */
    private List<Integer> headerPositions = new ArrayList<>();
    private Context context;
    private SportItemListener itemListener;
    private DistanceUnit unitSystem;

    /**
     * The list is stored but not grouped here; groups appear only after setData.
     */
    public SportHistoryAdapter(Context context, DistanceUnit unitSystem, List<SportBean> sportList) {
        super(context);
        this.context = context;
        this.unitSystem = unitSystem;
        this.sportList = sportList;
    }

    // 按日期分组数据
    private void groupByDate(List<SportBean> list) {
        headerPositions.clear();
        // An empty list only clears the groups.
        if (list.isEmpty()) {
            clearGroups();
            return;
        }
        // LinkedHashMap keeps the months in insertion order, and dateKeys carries that order to
        // resetGroups.
        LinkedHashMap<String, List<SportBean>> map = new LinkedHashMap<>();
        List<String> dateKeys = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SportBean bean = list.get(i);
            String dateKey = DateUtils.formatYearMonthSlashes(bean.getWatchDate());
            // Example: records in months A, A, B give dateKeys [A, B] and headerPositions [0, 2].
            if (!dateKeys.contains(dateKey)) {
                dateKeys.add(dateKey);
                headerPositions.add(i);
            }
            List<SportBean> group = map.get(dateKey);
            if (group == null) group = new ArrayList<>();
            group.add(bean);
            map.put(dateKey, group);
        }
        resetGroups(map, dateKeys);
    }

    private void onItemClick(SportBean sportBean, View view) {
        if (itemListener != null) {
            itemListener.onItemClick(sportBean);
        }
    }

    private boolean onItemLongClick(SportBean sportBean, View view) {
        if (itemListener != null) {
            itemListener.onItemLongClick(sportBean);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        CardInfoBinding binding = CardInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SportViewHolder(binding);
    }

    private void bindDistance(SportViewHolder holder, SportBean sportBean) {
        // getDistance is divided by 1000 and rounded to two places, so 5234 becomes 5.23 km. The
        // mile conversion uses this rounded value.
        float roundedDistance = NumberUtils.roundTo((float) sportBean.getDistance() / 1000f, 2);
        // A rounded value of 1000 or more is shown as 0.
        if (roundedDistance >= 1000) {
            roundedDistance = 0;
        }
        if (unitSystem == DistanceUnit.Imperial) {
            float convertedDistance = UnitConverter.kmToMiles(roundedDistance);
            holder.valueText.setText(String.format(Locale.ENGLISH, "%.2f", convertedDistance));
            holder.unitText.setText(R.string.unit_mi);
        } else {
            holder.valueText.setText(String.format(Locale.ENGLISH, "%.2f", roundedDistance));
            holder.unitText.setText(R.string.unit_km);
        }
    }

    private void bindDuration(SportViewHolder holder, SportBean sportBean) {
        double sportTime = sportBean.getSportTime();
        // Whole minutes, rounded down, so a sportTime of 605 shows 10.
        String duration = String.valueOf((int) Math.floor(sportTime / 60.0));
        holder.valueText.setText(duration);
        holder.unitText.setText(R.string.unit_min);
    }

    public void setData(List<SportBean> sportBeans) {
        this.sportList = sportBeans;
        groupByDate(sportBeans);
    }

    /**
     * Returns the first index in sportList whose formatted watch date equals dateStr, or -1 when
     * none does.
     */
    public int findPositionByDate(String dateStr) {
        for (int i = 0; i < sportList.size(); i++) {
            if (DateUtils.formatDate(sportList.get(i).getWatchDate()).equals(dateStr)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True for the flat index of any month's first record, as recorded by the latest groupByDate.
     */
    public boolean isHeaderPosition(int position) {
        return headerPositions.contains(position);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, SportBean sportBean, int position) {
        SportViewHolder viewHolder = (SportViewHolder) holder;
        // 设置运动模式
        int sportMode = sportBean.getSportMode();
        // For a mode outside the name table none of the card's fields are set, though the click
        // handlers below still are.
        if (sportMode >= 0 && sportMode < PickerOptions.sportNameResIds.length) {
            viewHolder.modeIcon.setImageLevel(sportMode);
            viewHolder.modeName.setText(context.getResources().getString(PickerOptions.sportNameResIds[sportMode]));
            if (sportBean.isDevices()) {
                viewHolder.deviceIcon.setImageResource(R.mipmap.todaysummary_tengfeicloud);
            } else {
                viewHolder.deviceIcon.setImageResource(R.mipmap.todaysummary_toothicon);
            }
            // 设置日期和时间
            String dateStr = DateUtils.formatDateSlashes(sportBean.getWatchDate());
            viewHolder.dateText.setText(dateStr);
            String hourMinute = DateUtils.formatHourMinute(sportBean.getWatchDate());
            viewHolder.weekText.setText(hourMinute);
            // 设置运动时长
            viewHolder.durationText.setText(DateUtils.formatDuration(sportBean.getSportTime()));
            // 卡路里
            viewHolder.calorieText.setText(String.format(Locale.ENGLISH, "%.2f", sportBean.getCalorie()));
            // 这些模式下按时长而不是距离显示
            boolean isIndoor = (sportMode == 5 || sportMode == 6 || sportMode == 7 || sportMode == 8 ||
                    sportMode == 9 || sportMode == 10 || sportMode == 11 ||
                    sportMode == 15 || sportMode == 19);
            String currentSpeed = sportBean.getmCurrentSpeed();
            // Under imperial units the stored speed string is passed through PaceUtils.formatPace;
            // otherwise it is shown as stored.
            String displaySpeed = unitSystem == DistanceUnit.Imperial ? PaceUtils.formatPace(currentSpeed) : currentSpeed;
            if (sportBean.getDevicesType() == 1 && isIndoor) {
                // 手表数据且为上述模式，显示 "--"
                displaySpeed = "--";
            }
            viewHolder.speedText.setText(displaySpeed);
            boolean isWatchData = sportBean.getDevicesType() == 1;
            if (isWatchData) {
                // 手腕数据：根据模式动态调整单位
                if (isIndoor) {
                    // 显示分钟，公英制模式都适用
                    bindDuration(viewHolder, sportBean);
                } else {
                    // 其他模式显示公里或英里
                    bindDistance(viewHolder, sportBean);
                }
            } else {
                // APP数据：始终显示公里或英里
                bindDistance(viewHolder, sportBean);
            }
        }
        // The listeners are set on every bind, so a recycled card reports the record it now shows.
        viewHolder.container.setOnClickListener(v -> onItemClick(sportBean, v));
        viewHolder.container.setOnLongClickListener(v -> onItemLongClick(sportBean, v));
    }

    public void removeBean(SportBean sportBean) {
        // Stops at the first record whose watch date matches by ==. The same index i goes to
        // removeItem and is then removed from sportList.
        if (sportList.isEmpty()) return;
        for (int i = 0; i < sportList.size(); i++) {
            if (sportList.get(i).getWatchDate() == sportBean.getWatchDate()) {
                // 移除条目
                removeItem(i);
                // 同时从 sportList 中移除
                sportList.remove(i);
                // 通知 RecyclerView 数据已改变
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void setItemListener(SportItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public static class TopSmoothScroller extends LinearSmoothScroller {
        public TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // -1 is LinearSmoothScroller.SNAP_TO_START, so the item scrolled to ends up aligned
            // with the start edge of the list.
            return -1;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return -1;
        }
    }

    // ViewHolder 类
    private static class SportViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private ImageView modeIcon;
        private ImageView deviceIcon;
        private TextView modeName;
        private TextView dateText;
        private TextView weekText;
        private TextView valueText;
        private TextView unitText;
        private TextView speedText;
        private TextView durationText;
        private TextView calorieText;

        /**
         * Maps the card's binding views to the roles they take in onBindItemViewHolder; weekText,
         * for example, receives the hour and minute.
         */
        private SportViewHolder(CardInfoBinding binding) {
            super(binding.getRoot());
            container = binding.dkaVwSquid;
            modeIcon = binding.dkaTopLeft;
            deviceIcon = binding.dkaBottomLeft;
            modeName = binding.tvTitle;
            dateText = binding.tvMsg;
            weekText = binding.tvOk;
            valueText = binding.tvNumb;
            unitText = binding.tvRight;
            speedText = binding.tvGraphMsg;
            durationText = binding.tvBottom;
            calorieText = binding.tvType;
        }
    }

    /**
     * Receives the record behind a tapped card; the callbacks are skipped while no listener is
     * set.
     */
    public interface SportItemListener {
        void onItemClick(SportBean sportBean);

        void onItemLongClick(SportBean sportBean);
    }
}
