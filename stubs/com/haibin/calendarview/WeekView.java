/*
 * Stand-in for com.haibin.calendarview.WeekView (CalendarView library), which is not served here.
 * One week page: a single row of seven days, drawn through the hooks the app's CustomWeekView
 * overrides; n() runs once the item size is known, before drawing.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * The default hooks draw a plain row: a filled item for the selected day and each day's number.
 * Days carry no scheme marks here, so onDrawScheme is not reached.
 */
public class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    protected void n() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureItems(1);
        n();
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = items.get(i);
            int x = i * u;
            boolean isSelected = isSelectedDay(calendar);
            if (isSelected) {
                isSelected = onDrawSelected(canvas, calendar, x, false);
            }
            onDrawText(canvas, calendar, x, false, isSelected);
        }
    }

    /**
     * This hook is abstract in the library's WeekView; this stub gives it a body that fills the
     * item.
     */
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawRect(x, 0, x + u, t, m);
        return true;
    }

    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
    }

    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        canvas.drawText(String.valueOf(calendar.getDay()), x + u / 2f, v, textPaint(calendar, isSelected));
    }
}
