/*
 * Draws each day cell of the month page: a filled circle behind the selected day, and the day
 * number in a paint chosen from the day's state. Scheme marks draw nothing. The circle radius is
 * computed once in o() and reused by every onDrawSelected call.
 */
package com.rd.tengfei.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * 自定义月视图
 */

public class CustomMonthView
extends MonthView {
    public CustomMonthView(Context context) {
        super(context);
    }

    /**
     * 选中的圆形半径
     */
    private int circleRadius;

    /**
     * 计算选中圆形的半径
     */
    @Override
    protected void o() {
        // Half the smaller of u and t, so the circle's diameter equals that smaller value.
        circleRadius = Math.min(u, t) / 2;
    }

    /**
     * 绘制选中状态的圆形
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas,
                        Calendar calendar,
                        int cx,
                        int cy,
                        boolean hasScheme) {
        // The circle is centered at the cell's x and y offset by half of u and half of t, and is
        // filled with paint m.
        canvas.drawCircle(cx + (u / 2),
                cy + (t / 2),
                circleRadius,
                m);//选中样式
        return true;
    }

    /**
     * 绘制日历的日期数字
     */
    @Override
    protected void onDrawText(Canvas canvas,
                     Calendar calendar,
                     int x,
                     int y,
                     boolean hasScheme,
                     boolean isSelected) {
        // The text's x is the cell's x plus u / 2, and its baseline is the cell's y plus v.
        float baseLineY = v + y;
        int cx = x + u / 2;
        boolean isInRange = d(calendar);
        boolean isEnable = !e(calendar);
        // Selected days use paint o. Otherwise today uses p, current-month days for which d
        // returns true and e returns false use f, and all other days use g.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLineY, o);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLineY,
                    calendar.isCurrentDay() ? p :
                            calendar.isCurrentMonth() && isInRange && isEnable ?
                                    f : g);
        }
    }


    /**
     * Left empty, so scheme data adds nothing to a cell.
     */
    @Override
    protected void onDrawScheme(Canvas canvas,
                     Calendar calendar,
                     int x,
                     int y) {
    }
}
