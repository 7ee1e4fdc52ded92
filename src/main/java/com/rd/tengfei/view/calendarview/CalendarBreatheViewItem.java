/*
 * Combines a month calendar, a breathing-time toolbar and a progress bar into one inflated layout.
 * The progress bar measures against a fixed target of 10. The constructor inflates and binds the
 * layout, measures the bar width from the screen, and limits the selectable range to end today. It
 * then registers the view itself as the calendar's select and month-change listener. Day clicks
 * and month changes both rewrite selectedDate and pass it to the DateSelectListener set through
 * setOnCalendarTitleBarItemListener. setBreatheData turns a count into the two label values and a
 * percentage, which setPro turns into a bar width between a 40dp minimum and barMaxWidth.
 */
package com.rd.tengfei.view.calendarview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.haibin.calendarview.CalendarView;
import com.rd.rdbluetooth.bean.litepal.BreatheBean;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.UnitConverter;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.CalendarPageBinding;
import com.rd.tengfei.view.item.BreatheTimeItem;

import java.util.Calendar;

/**
 * 自定义日历控件
 */

public class CalendarBreatheViewItem
        extends LinearLayout
        implements CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener {
    /**
     * Widest the progress bar may grow; computeBarWidth sets it once during construction and
     * setPro reads it on every update.
     */
    private int barMaxWidth = 0;//目标进度条最大宽度
    private Context context;
    private CalendarPageBinding viewBinding;

    /**
     * Field initializers such as calendar run before this body, so initDate sees a ready Calendar.
     * The cast means the view must be created with an Activity context, or construction fails with
     * ClassCastException. The layout must be bound before initDate and bindListeners, which both
     * use viewBinding.
     */
    public CalendarBreatheViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = View.inflate(context, R.layout.calendar_page, this);
        this.viewBinding = CalendarPageBinding.bind(view);
        computeBarWidth((Activity) context);
        initDate();
        bindListeners();
    }

    /**
     * Calendar日历
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Today's date, captured once at construction; the month is 1-based. onMonthChange compares
     * against these to decide whether today's day stays selected.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    /**
     * Overwritten by initDate during construction, then again on each day click or month change.
     */
    private String selectedDate = "";


    /**
     * 初始化日历的日期
     */
    private void initDate() {
        //初始化显示的日期
        currentYear = calendar.get(Calendar.YEAR);
        // java.util.Calendar months run 0 to 11, so 1 is added to match the 1-based months passed
        // to setRange, formatDateOf and the month label.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        selectedDate = DateUtils.formatDateOf(currentYear, currentMonth, currentDay);

        //起始日期为1997年1月1号
        //结尾日期为当前时间
        viewBinding.calendarView.setRange(1997, 1, 1,
                currentYear, currentMonth, currentDay);
        viewBinding.yearText.setText(String.valueOf(currentYear));
        viewBinding.monthText.setText(String.valueOf(currentMonth));
    }

    private void bindListeners() {
        viewBinding.calendarView.setOnCalendarSelectListener(this);
        viewBinding.calendarView.setOnMonthChangeListener(this);
    }

    private void computeBarWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The bar leaves 15dp on each side: on a 1080px-wide screen where 15dp is 45px,
        // barMaxWidth becomes 1080 - 90 = 990.
        int screenWidth = displayMetrics.widthPixels;
        //控件的宽度
        barMaxWidth = screenWidth - UnitConverter.dpToPx(context, 15.0F) * 2;
    }

    /**
     * Tags 1 to 5 map to the five toolbar time items in order; any other tag returns null, so
     * callers must check the result.
     */
    public BreatheTimeItem getTimeItem(int tag) {
        BreatheTimeItem breatheTimeItem = null;
        switch (tag) {
            case 1:
                breatheTimeItem = viewBinding.toolbarBinding.firstBreatheTimeSetting;
                break;
            case 2:
                breatheTimeItem = viewBinding.toolbarBinding.secondBreatheTimeSetting;
                break;
            case 3:
                breatheTimeItem = viewBinding.toolbarBinding.thirdBreatheTimeSetting;
                break;
            case 4:
                breatheTimeItem = viewBinding.toolbarBinding.fourthBreatheTimeSetting;
                break;
            case 5:
                breatheTimeItem = viewBinding.toolbarBinding.fifthBreatheTimeSetting;
                break;
        }
        return breatheTimeItem;
    }

    public boolean isSwitchChecked() {
        return viewBinding.toolbarBinding.userDefinedTimeSetting.isChecked();
    }

    /**
     * 日期选择
     */
    public interface DateSelectListener {
        void onDateSelected(String date);
    }

    /**
     * Stays null until setOnCalendarTitleBarItemListener is called; both calendar callbacks skip
     * notification while it is null.
     */
    private DateSelectListener dateSelectListener;

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Only user clicks update selectedDate and notify; selections reported with isClick false
        // leave it unchanged.
        if (isClick) {
            //修改当前选定的日期
            selectedDate = DateUtils.formatDateOf(calendar.getYear(),
                    calendar.getMonth(), calendar.getDay());

            //回调选择的事件
            if (dateSelectListener != null) {
                dateSelectListener.onDateSelected(selectedDate);
            }
        }
    }

    /**
     * Runs on every month change, clicked or not, and always notifies the listener. Moving to
     * another month selects its 1st, while returning to the month captured at construction selects
     * currentDay again.
     */
    @Override
    public void onMonthChange(int year, int month) {
        viewBinding.yearText.setText(String.valueOf(year));
        viewBinding.monthText.setText(String.valueOf(month));

        // Year and month are both compared, so only the current month keeps currentDay.
        if (year == currentYear && month == currentMonth) {
            selectedDate = DateUtils.formatDateOf(year, month, currentDay);
        } else {
            selectedDate = DateUtils.formatDateOf(year, month, 1);//默认选择月份的一号
        }

        if (dateSelectListener != null) {
            dateSelectListener.onDateSelected(selectedDate);
        }
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
    }

    /**
     * 设置呼吸训练数据
     */
    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    public void setBreatheData(BreatheBean bean) {
        // A null bean counts as 0. For complete = 3 the labels show 3 and 7 and the bar gets 30;
        // for complete = 12 they show 12 and 0, and the percentage 120 is capped at 100.
        int complete = 0;
        if (bean != null) {
            complete = bean.getBreatheTime();
        }
        int unfinish = 10 - complete;
        if (unfinish < 0) {
            unfinish = 0;
        }

        viewBinding.weekBinding.detailTypeName.setText(String.valueOf(complete));//已完成
        viewBinding.weekBinding.detailTypeValue.setText(String.valueOf(unfinish));//未完成

        int v = (int) ((complete * 1f / 10) * 100);
        if (v > 100) {
            v = 100;
        }
        setPro(v);
    }

    /**
     * Any positive percentage shows detailline1 and hides detailline2, and 0 does the reverse.
     * detailline1 is then sized as minWidth plus pro percent of the remaining width. With
     * barMaxWidth 990 and 40dp = 120px, pro 30 gives 120 + 870 * 0.3 = 381px. The cast requires
     * detailline1's parent to be a RelativeLayout.
     */
    private void setPro(int pro) {
        if (pro > 0) {
            viewBinding.weekBinding.detailline1.setVisibility(View.VISIBLE);
            viewBinding.weekBinding.detailline2.setVisibility(View.GONE);
        } else {
            viewBinding.weekBinding.detailline1.setVisibility(View.GONE);
            viewBinding.weekBinding.detailline2.setVisibility(View.VISIBLE);
        }
        int minWidth = UnitConverter.dpToPx(context, 40.0F);
        int maxWidth = barMaxWidth - minWidth;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewBinding.weekBinding.detailline1.getLayoutParams();
        params.width = (int) (minWidth + maxWidth * (pro / 100f));
        viewBinding.weekBinding.detailline1.setLayoutParams(params);
    }

    @SuppressLint("NonConstantResourceId")
    public void setItemOnClickListener(OnClickListener clickListener) {
        // A null listener is ignored, so this cannot clear listeners that were set earlier.
        if (clickListener == null) return;
        viewBinding.toolbarBinding.firstBreatheTimeSetting.setOnClickListener(clickListener);
        viewBinding.toolbarBinding.secondBreatheTimeSetting.setOnClickListener(clickListener);
        viewBinding.toolbarBinding.thirdBreatheTimeSetting.setOnClickListener(clickListener);
        viewBinding.toolbarBinding.fourthBreatheTimeSetting.setOnClickListener(clickListener);
        viewBinding.toolbarBinding.fifthBreatheTimeSetting.setOnClickListener(clickListener);
    }

    public void setCalendarSelectColor(int color) {
        viewBinding.calendarView.n(color, 0);
    }

    public void setOnCalendarTitleBarItemListener(DateSelectListener dateSelectListener) {
        this.dateSelectListener = dateSelectListener;
    }

    public void setSwitch(boolean isChecked) {
        viewBinding.toolbarBinding.userDefinedTimeSetting.setChecked(isChecked);
    }

    public void setSwitchOnClickListener(OnClickListener l) {
        if (l == null) return;
        viewBinding.toolbarBinding.userDefinedTimeSetting.setOnClickListener(l);
    }
}
