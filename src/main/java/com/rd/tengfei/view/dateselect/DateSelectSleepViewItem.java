/*
 * Shows one day's sleep summary in an inflated layout that also holds a DateSelectView.
 * bindSleepData takes its minute totals from the total bean when it has deep or light sleep, and
 * from the day bean otherwise, then formats them into labels, start and end times and a chart. The
 * chart, its container and real times are shown only when the day bean reports sleep; otherwise
 * the alternate label is shown. Date access, the listener and calendar registration are forwarded
 * to the embedded DateSelectView.
 */
package com.rd.tengfei.view.dateselect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;

import com.rd.rdbluetooth.bean.history.SleepDayBean;
import com.rd.rdbluetooth.bean.litepal.SleepTotalBean;
import com.rd.rdutils.DateUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.DateSelectBinding;

import java.util.Locale;

public class DateSelectSleepViewItem extends LinearLayout {

    private DateSelectBinding binding;

    public DateSelectSleepViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // 1. Bind the layout
        View rootView = inflate(context, R.layout.view_date_select_sleep, this);
        // Every public method reads this binding, so it has to be set here in the constructor
        // before any other call.
        binding = DateSelectBinding.bind(rootView);
    }

    /**
     * Registers the activity for handling the calendar date selection result.
     * @param owner The activity that registers the launcher.
     */
    public void registerActivity(ComponentActivity owner) {
        // Access the DateSelectView via the binding object
        binding.dateSelectView.registerCalendarLauncher(owner);
    }

    /**
     * Binds sleep data to the views.
     * The total bean is used when it holds sleep; otherwise the day bean is used.
     */
    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    public void bindSleepData(SleepDayBean sleepDayBean, SleepTotalBean sleepTotalBean) {
        // Both beans are dereferenced, so neither may be null. The total bean wins when its deep
        // plus light minutes are positive.
        boolean isHasTotalSleep = sleepTotalBean.getDeepSleep() + sleepTotalBean.getLightSleep() > 0;

        int allSleep, deepSleep, lightSleep, awakeSleep;

        if (isHasTotalSleep) {
            // Use TotalSleepBean
            allSleep = sleepTotalBean.getDeepSleep() + sleepTotalBean.getLightSleep();
            deepSleep = sleepTotalBean.getDeepSleep();
            lightSleep = sleepTotalBean.getLightSleep();
            // Awake time is what remains of a fixed 600-minute night; e.g. deep 120 and light 300
            // give 420 total and 180 awake.
            awakeSleep = 10 * 60 - allSleep;
        } else {
            // Use DayBean as a fallback
            allSleep = sleepDayBean.getTimeAllSleep();
            deepSleep = sleepDayBean.getTimeDeepSleep();
            lightSleep = sleepDayBean.getTimeLightSleep();
            // The fallback takes all four values straight from the day bean, including its own
            // awake time.
            awakeSleep = sleepDayBean.getTimeWideAwake();
        }

        // Start and end times always come from the day bean, whichever source supplied the
        // minutes.
        long timeStart = sleepDayBean.getTimeStartSleep();
        long timeEnd = sleepDayBean.getTimeEndSleep();

        // Total Sleep Text
        String totalText = String.format(Locale.ENGLISH, "%02dH%02dM", allSleep / 60, allSleep % 60);

        // Awake Text
        String awakeText = String.format(Locale.ENGLISH, "%02dH%02dM", awakeSleep / 60, awakeSleep % 60);

        // Deep Sleep Text
        String deepText = String.format(Locale.ENGLISH, "%02dH%02dM", deepSleep / 60, deepSleep % 60);

        // Light Sleep Text
        String lightText = String.format(Locale.ENGLISH, "%02dH%02dM", lightSleep / 60, lightSleep % 60);

        // Values are in minutes: 425 splits into hour label 7 and minute label 5, and into the
        // detail text 07H05M.
        String hHourValue, hMinValue;

        // Branches on the day bean alone, so a day bean with sleep shows the chart even when the
        // total bean supplied the numbers.
        if (sleepDayBean.getTimeAllSleep() > 0) {
            hHourValue = String.format(Locale.ENGLISH, "%d", allSleep / 60);
            hMinValue = String.format(Locale.ENGLISH, "%d", allSleep % 60);
            binding.endBinding.firstLabel.setText(hHourValue);
            binding.endBinding.secondLabel.setText(hMinValue);
            binding.startBinding.firstText.setText(totalText);
            binding.startBinding.secondText.setText(awakeText);
            binding.startBinding.thirdText.setText(deepText);
            binding.startBinding.fourthText.setText(lightText);
            binding.startBinding.fifthText.setText(DateUtils.formatHourMinute(timeStart));
            binding.startBinding.sixthText.setText(DateUtils.formatHourMinute(timeEnd));
            binding.endBinding.chart.setSleepData(sleepDayBean.getList());
            binding.endBinding.chart.setVisibility(View.VISIBLE);
            binding.endBinding.container.setVisibility(View.VISIBLE);
            // This label is hidden while the chart is visible; the two swap in the else branch.
            binding.endBinding.thirdLabel.setVisibility(View.GONE);
        } else {
            // No day-level sleep: the figures still come from the total bean if it has any, but
            // the times reset to 00:00 and the chart is hidden.
            if (isHasTotalSleep) {
                hHourValue = String.format(Locale.ENGLISH, "%d", allSleep / 60);
                hMinValue = String.format(Locale.ENGLISH, "%d", allSleep % 60);
                binding.endBinding.firstLabel.setText(hHourValue);
                binding.endBinding.secondLabel.setText(hMinValue);
                binding.startBinding.firstText.setText(totalText);
                binding.startBinding.secondText.setText(awakeText);
                binding.startBinding.thirdText.setText(deepText);
                binding.startBinding.fourthText.setText(lightText);
            } else {
                // Neither bean has sleep, so every figure shows zero.
                binding.endBinding.firstLabel.setText(String.format(Locale.ENGLISH, "%d", 0));
                binding.endBinding.secondLabel.setText(String.format(Locale.ENGLISH, "%d", 0));
                binding.startBinding.firstText.setText(String.format(Locale.ENGLISH, "%02dH%02dM", 0, 0));
                binding.startBinding.secondText.setText(String.format(Locale.ENGLISH, "%02dH%02dM", 0, 0));
                binding.startBinding.thirdText.setText(String.format(Locale.ENGLISH, "%02dH%02dM", 0, 0));
                binding.startBinding.fourthText.setText(String.format(Locale.ENGLISH, "%02dH%02dM", 0, 0));
            }
            // Set start/end times to 00:00
            binding.startBinding.fifthText.setText("00:00");
            binding.startBinding.sixthText.setText("00:00");

            // The chart still receives the day list even though it is hidden just below.
            binding.endBinding.chart.setSleepData(sleepDayBean.getList());

            binding.endBinding.chart.setVisibility(View.GONE);
            binding.endBinding.container.setVisibility(View.GONE);
            binding.endBinding.thirdLabel.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Gets the currently selected date string.
     * @return The selected date string.
     */
    public String getYmd() {
        // The embedded DateSelectView holds the date, so this value is read from it.
        return binding.dateSelectView.getYmd();
    }

    /**
     * Sets the listener to be called when the date is changed.
     * @param listener The DateChangeListener implementation.
     */
    public void setDateChangeListener(DateChangeListener listener) {
        // The listener fires on arrow steps and calendar picks, but not on setYmd.
        binding.dateSelectView.setOnDateSelectListener(listener);
    }

    /**
     * Sets the date string in the component.
     * @param ymd The date string to display.
     */
    public void setYmd(String ymd) {
        // Updates the shown date without notifying the listener.
        binding.dateSelectView.setYmd(ymd);
    }
}
