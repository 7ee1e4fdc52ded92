/*
 * Stand-in for the common base of the month and week views of the CalendarView library
 * (com.haibin.calendarview), which is not served here. Its one-letter members are the names the
 * app's custom views use: paints f (day of the shown month), g (other day), m (selected
 * background), o (selected day), p (today); t item height, u item width, v text baseline in an
 * item; d(calendar) in range, e(calendar) intercepted.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its days out in rows of seven equal items; a tap on an item goes to the CalendarView.
 */
public abstract class BaseView extends View {
    protected Paint f = new Paint();
    protected Paint g = new Paint();
    protected Paint m = new Paint();
    protected Paint o = new Paint();
    protected Paint p = new Paint();
    protected int t;
    protected int u;
    protected float v;
    CalendarView calendarView;
    List<Calendar> items = new ArrayList<>();
    private final GestureDetector detector;

    public BaseView(Context context) {
        super(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        for (Paint paint : new Paint[]{f, g, m, o, p}) {
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(textSize);
        }
        // The colours and text size are fixed here; the library sets these paints from the
        // CalendarView's text attributes.
        f.setColor(0xFF333333);
        g.setColor(0xFFCCCCCC);
        o.setColor(Color.WHITE);
        p.setColor(CalendarView.DEFAULT_SELECTED_COLOR);
        m.setStyle(Paint.Style.FILL);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int index = (int) (e.getY() / t) * 7 + (int) (e.getX() / u);
                if (index >= 0 && index < items.size()) {
                    calendarView.onDayClick(items.get(index));
                }
                return true;
            }
        });
    }

    void setup(CalendarView calendarView, List<Calendar> items) {
        this.calendarView = calendarView;
        this.items = items;
        m.setColor(calendarView.selectedColor);
        invalidate();
    }

    /**
     * Sizes the items to fill the view with the given number of rows of seven.
     */
    void measureItems(int rows) {
        u = getWidth() / 7;
        t = getHeight() / rows;
        Paint.FontMetrics metrics = f.getFontMetrics();
        v = t / 2f - (metrics.ascent + metrics.descent) / 2;
    }

    boolean isSelectedDay(Calendar calendar) {
        return calendarView.isSelected(calendar);
    }

    /**
     * The text paint for a day that the app's views would also pick.
     */
    Paint textPaint(Calendar calendar, boolean isSelected) {
        if (isSelected) {
            return o;
        }
        if (calendar.isCurrentDay()) {
            return p;
        }
        return calendar.isCurrentMonth() && d(calendar) && !e(calendar) ? f : g;
    }

    /**
     * Whether the day lies in the range set with CalendarView.setRange.
     */
    protected boolean d(Calendar calendar) {
        return calendarView.isInRange(calendar);
    }

    /**
     * Whether the day is intercepted (shown but not selectable); nothing intercepts days here.
     */
    protected boolean e(Calendar calendar) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
