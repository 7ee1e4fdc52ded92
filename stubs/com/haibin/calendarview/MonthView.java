/*
 * Stand-in for com.haibin.calendarview.MonthView (CalendarView library), which is not served
 * here. One month page: six rows of seven days, drawn item by item through the hooks the app's
 * CustomMonthView overrides; o() runs once the item size is known, before drawing.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * The default hooks draw a plain grid: a filled item for the selected day and each day's number.
 * Days carry no scheme marks here, so onDrawScheme is not reached.
 */
public class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    protected void o() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureItems(items.size() / 7);
        o();
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = items.get(i);
            int x = (i % 7) * u;
            int y = (i / 7) * t;
            // A day of a neighbouring month is only shown selected on its own month's page.
            boolean isSelected = calendar.isCurrentMonth() && isSelectedDay(calendar);
            if (isSelected) {
                isSelected = onDrawSelected(canvas, calendar, x, y, false);
            }
            onDrawText(canvas, calendar, x, y, false, isSelected);
        }
    }

    /**
     * This hook is abstract in the library's MonthView; this stub gives it a body that fills the
     * item.
     */
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawRect(x, y, x + u, y + t, m);
        return true;
    }

    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
    }

    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        canvas.drawText(String.valueOf(calendar.getDay()), x + u / 2f, y + v, textPaint(calendar, isSelected));
    }
}
