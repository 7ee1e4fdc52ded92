/*
 * Stand-in for com.haibin.calendarview.CalendarView (CalendarView library), which is not served
 * here. Only what the app calls: setRange, scrollToCalendar, the select and month-change listeners,
 * and n (the selected day's colour). The month and week views come from the layout attributes month_view and
 * week_view (class names with a (Context) constructor), else the plain MonthView and WeekView.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * A row of weekday names over swipeable month pages (six weeks each, Sunday first). In week mode,
 * which CalendarLayout switches, one-week pages replace the months. Tapping a day in range selects
 * it; moving to another month or week selects today if it is shown there, else its first day in
 * range, and reports that selection as not a click.
 */
public class CalendarView extends LinearLayout {
    static final int DEFAULT_SELECTED_COLOR = 0xFF4070F0;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private final Class<?> monthViewClass;
    private final Class<?> weekViewClass;
    private final ViewPager monthPager;
    private final ViewPager weekPager;
    int selectedColor = DEFAULT_SELECTED_COLOR;
    private long minDay;
    private long maxDay;
    private int minYear;
    private int minMonth;
    private long firstWeekStart;
    private int monthCount;
    private int weekCount;
    private long today;
    private Calendar selected;
    private int shownYear;
    private int shownMonth;
    /**
     * Set while the pagers are moved to the selected day, so their page changes are not taken as
     * the user's.
     */
    private boolean syncing;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        monthViewClass = viewClass(context, attrs, "month_view", MonthView.class);
        weekViewClass = viewClass(context, attrs, "week_view", WeekView.class);
        int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        addView(createWeekBar(context));
        monthPager = new ViewPager(context);
        weekPager = new ViewPager(context);
        addView(monthPager, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight * 6));
        addView(weekPager, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        weekPager.setVisibility(GONE);
        monthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!syncing) {
                    int month = minMonth - 1 + position;
                    int year = minYear + month / 12;
                    month = month % 12 + 1;
                    long first = epochDay(year, month, 1);
                    onPageShown(first, epochDay(year, month + 1, 1) - 1);
                }
            }
        });
        weekPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!syncing) {
                    long first = firstWeekStart + 7L * position;
                    onPageShown(first, first + 6);
                }
            }
        });
        setRange(1970, 1, 1, 2099, 12, 31);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /**
     * Limits the selectable days to minimum..maximum (months count from 1) and shows the selected
     * day, today at first, moved into the range if it lies outside.
     */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        this.minYear = minYear;
        this.minMonth = minMonth;
        this.minDay = epochDay(minYear, minMonth, minDay);
        this.maxDay = epochDay(maxYear, maxMonth, maxDay);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = epochDay(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
        firstWeekStart = this.minDay - dayOfWeek(this.minDay);
        monthCount = (maxYear - minYear) * 12 + maxMonth - minMonth + 1;
        weekCount = (int) ((this.maxDay - firstWeekStart) / 7) + 1;
        long day = selected == null ? today : selected.epochDay;
        selected = dayAt(Math.max(this.minDay, Math.min(this.maxDay, day)), true);
        shownYear = selected.getYear();
        shownMonth = selected.getMonth();
        syncing = true;
        monthPager.setAdapter(new PageAdapter(false));
        weekPager.setAdapter(new PageAdapter(true));
        syncing = false;
        showSelected();
    }

    /**
     * Selects this day (months count from 1), moved into the range if it lies outside, shows its
     * month and reports the selection as not a click.
     */
    public void scrollToCalendar(int year, int month, int day) {
        selected = dayAt(Math.max(minDay, Math.min(maxDay, epochDay(year, month, day))), true);
        showSelected();
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, false);
        }
    }

    /**
     * Colour of the selected day's background. Days carry no scheme marks here, so schemeColor is
     * not drawn.
     */
    public void n(int selectedThemeColor, int schemeColor) {
        selectedColor = selectedThemeColor;
        for (ViewPager pager : new ViewPager[]{monthPager, weekPager}) {
            for (int i = 0; i < pager.getChildCount(); i++) {
                BaseView page = (BaseView) pager.getChildAt(i);
                page.m.setColor(selectedThemeColor);
                page.invalidate();
            }
        }
    }

    /**
     * Switches between one-week pages and month pages, both showing the selected day.
     */
    void showWeek(boolean week) {
        weekPager.setVisibility(week ? VISIBLE : GONE);
        monthPager.setVisibility(week ? GONE : VISIBLE);
    }

    boolean isInRange(Calendar calendar) {
        return calendar.epochDay >= minDay && calendar.epochDay <= maxDay;
    }

    boolean isSelected(Calendar calendar) {
        return calendar.epochDay == selected.epochDay;
    }

    void onDayClick(Calendar calendar) {
        if (!isInRange(calendar)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        selected = dayAt(calendar.epochDay, true);
        showSelected();
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, true);
        }
    }

    /**
     * A page the user moved to (days first..last) gets a selected day of its own.
     */
    private void onPageShown(long first, long last) {
        if (selected.epochDay >= first && selected.epochDay <= last) {
            return;
        }
        long day = today >= first && today <= last && today >= minDay && today <= maxDay
                ? today : Math.min(maxDay, Math.max(minDay, first));
        selected = dayAt(day, true);
        showSelected();
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, false);
        }
    }

    /**
     * Moves both pagers to the selected day and reports a change of its month.
     */
    private void showSelected() {
        syncing = true;
        monthPager.setCurrentItem((selected.getYear() - minYear) * 12 + selected.getMonth() - minMonth, false);
        weekPager.setCurrentItem((int) ((selected.epochDay - firstWeekStart) / 7), false);
        syncing = false;
        for (ViewPager pager : new ViewPager[]{monthPager, weekPager}) {
            for (int i = 0; i < pager.getChildCount(); i++) {
                pager.getChildAt(i).invalidate();
            }
        }
        if (selected.getYear() != shownYear || selected.getMonth() != shownMonth) {
            shownYear = selected.getYear();
            shownMonth = selected.getMonth();
            if (monthChangeListener != null) {
                monthChangeListener.onMonthChange(shownYear, shownMonth);
            }
        }
    }

    private List<Calendar> monthDays(int position) {
        int month = minMonth - 1 + position;
        int year = minYear + month / 12;
        month = month % 12 + 1;
        long first = epochDay(year, month, 1);
        long start = first - dayOfWeek(first);
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < 42; i++) {
            Calendar day = dayAt(start + i, false);
            days.add(day.getMonth() == month ? dayAt(start + i, true) : day);
        }
        return days;
    }

    private List<Calendar> weekDays(int position) {
        long start = firstWeekStart + 7L * position;
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(dayAt(start + i, true));
        }
        return days;
    }

    private Calendar dayAt(long epochDay, boolean currentMonth) {
        GregorianCalendar calendar = new GregorianCalendar(UTC);
        calendar.setTimeInMillis(epochDay * DAY_MILLIS);
        return new Calendar(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1,
                calendar.get(java.util.Calendar.DAY_OF_MONTH), epochDay, currentMonth, epochDay == today);
    }

    /**
     * Days since 1970-01-01; a month of 13 rolls over into the next year.
     */
    private static long epochDay(int year, int month, int day) {
        GregorianCalendar calendar = new GregorianCalendar(UTC);
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis() / DAY_MILLIS;
    }

    /**
     * 0 for Sunday to 6 for Saturday; 1970-01-01 was a Thursday.
     */
    private static int dayOfWeek(long epochDay) {
        return (int) (((epochDay + 4) % 7 + 7) % 7);
    }

    private static Class<?> viewClass(Context context, AttributeSet attrs, String name, Class<?> fallback) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (name.equals(attrs.getAttributeName(i))) {
                    try {
                        return Class.forName(attrs.getAttributeValue(i), true, context.getClassLoader());
                    } catch (ClassNotFoundException e) {
                        throw new IllegalArgumentException("No calendar view class " + attrs.getAttributeValue(i), e);
                    }
                }
            }
        }
        return fallback;
    }

    private static View createWeekBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        // getShortWeekdays is indexed by java.util.Calendar.SUNDAY (1) to SATURDAY (7).
        for (int i = java.util.Calendar.SUNDAY; i <= java.util.Calendar.SATURDAY; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setPadding(0, padding, 0, padding);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setTextColor(0xFF999999);
            name.setText(names[i]);
            bar.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        return bar;
    }

    private class PageAdapter extends PagerAdapter {
        private final boolean week;

        PageAdapter(boolean week) {
            this.week = week;
        }

        @Override
        public int getCount() {
            return week ? weekCount : monthCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseView page;
            try {
                page = (BaseView) (week ? weekViewClass : monthViewClass).getConstructor(Context.class).newInstance(getContext());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            page.setup(CalendarView.this, week ? weekDays(position) : monthDays(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
