/*
 * Shows a day's sleep on a five-text summary card (deep, light and total time plus a quality
 * label) and opens SleepActivity with the unshifted day under "YMD_KEY" when tapped. setDate keeps
 * the given day but queries both the per-day record and the total record with a date shifted by
 * DateUtils.formatShiftedDate, then updateView picks which numbers to show. bindView rebinds to a
 * recycled view and reloads the stored date.
 */
package com.rd.tengfei.adapter.summary;

import android.annotation.SuppressLint;
import android.view.View;

import com.rd.rdbluetooth.bean.history.SleepDayBean;
import com.rd.rdbluetooth.bean.litepal.SleepTotalBean;
import com.rd.rdbluetooth.msql.WatchSleepDB;
import com.rd.rdutils.DateUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.FiveTextBinding;
import com.rd.tengfei.ui.base.BaseFragmentActivity;
import com.rd.tengfei.ui.history.sleep.SleepActivity;

import java.util.Locale;

public class SleepViewHolder extends BaseCardViewHolder {

    private String date;
    private SleepDayBean sleepDayBean;
    private SleepTotalBean sleepTotalBean;

    private FiveTextBinding binding;

    public SleepViewHolder(BaseFragmentActivity activity, View itemView, String day) {
        super(activity, itemView);
        this.date = day;
        binding = FiveTextBinding.bind(itemView);
        itemView.setOnClickListener(v->onItemClick(activity, v));
    }

    private void onItemClick(BaseFragmentActivity activity, View v) {
        activity.startActivityWithExtra("YMD_KEY", date, SleepActivity.class);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    private void updateView() {
        // Without a per-day record every text is zeroed, even if a total record exists.
        if (sleepDayBean != null) {
            int deep = 0;
            int light = 0;
            int value = 0;
            // The total record wins when its deep plus light sum is positive; otherwise the
            // per-day record's deep, light and all-sleep fields are used.
            if (sleepTotalBean != null) {
                deep = sleepTotalBean.getDeepSleep();
                light = sleepTotalBean.getLightSleep();
                value = deep + light;
            }
            //当天
            if (value <= 0) {
                deep = sleepDayBean.getTimeDeepSleep();
                light = sleepDayBean.getTimeLightSleep();
                value = sleepDayBean.getTimeAllSleep();
            }
            if (value > 0) {
                // Values are treated as minutes: 400 becomes 06H40M, since 400 / 60 = 6 and 400 %
                // 60 = 40; light goes to fourthText, deep to firstText and the total to thirdText
                // and fifthText.
                binding.fourthText.setText(String.format(Locale.ENGLISH, "%02dH%02dM", light / 60, light % 60));
                binding.firstText.setText(String.format(Locale.ENGLISH, "%02dH%02dM", deep / 60, deep % 60));
                String txt = String.format(Locale.ENGLISH, "%02dH%02dM", value / 60, value % 60);
                binding.thirdText.setText(txt);
                binding.fifthText.setText(txt);
                // Quality bands on the total: 390 minutes or more is well, 300 to 389 is fair, 1
                // to 299 is bad, so 400 gives well and 320 gives fair.
                if (value >= 60 * 6 + 30) {
                    binding.secondText.setText(R.string.sleep_well);
                } else if (value >= 300 && value < 60 * 6 + 30) {
                    binding.secondText.setText(R.string.sleep_fair);
                } else if (value > 0 && value < 300) {
                    binding.secondText.setText(R.string.sleep_bad);
                } else {
                    binding.secondText.setText(R.string.sleep_none);
                }
            } else {
                // The zero texts use %s, giving 0H0M rather than the padded 00H00M of the branch
                // above.
                binding.fourthText.setText(String.format(Locale.ENGLISH, "%sH%sM", 0, 0));
                binding.firstText.setText(String.format(Locale.ENGLISH, "%sH%sM", 0, 0));
                binding.thirdText.setText(String.format(Locale.ENGLISH, "%sH%sM", 0, 0));
                binding.fifthText.setText(String.format(Locale.ENGLISH, "%sH%sM", 0, 0));
                binding.secondText.setText(R.string.sleep_none);
            }
        } else {
            binding.fourthText.setText(String.format(Locale.ENGLISH, "%sH%sM", 0, 0));
            binding.firstText.setText(String.format(Locale.ENGLISH, "%sH%sM", 0, 0));
            binding.thirdText.setText(String.format(Locale.ENGLISH, "%sH%sM", 0, 0));
            binding.fifthText.setText(String.format(Locale.ENGLISH, "%sH%sM", 0, 0));
            binding.secondText.setText(R.string.sleep_none);
        }
    }

    public void setDate(String day) {
        date = day;
        // Only the query date is shifted; date keeps the value passed in, for clicks and later
        // rebinding.
        day = DateUtils.formatShiftedDate(day, 0, -1);
        sleepDayBean = WatchSleepDB.getSleepOfDay(activity.getBleSpUtils().getCacheDeviceMac(), day);

        sleepTotalBean = WatchSleepDB.getTotalSleep(activity.getBleSpUtils().getCacheDeviceMac(), day);
        updateView();
    }

    public void bindView(int position, View itemView) {
        binding = FiveTextBinding.bind(itemView);
        setDate(date);
    }
}
