/*
 * Draws each day of the single-week page: a filled circle behind the selected day, and the day
 * number in a paint chosen from the day's state. Scheme marks draw nothing. The radius is computed
 * once in n() and shared by every onDrawSelected call.
 */
package com.rd.tengfei.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

/**
 * 自定义周视图
 */
public class CustomWeekView
extends WeekView {
    public CustomWeekView(Context context) {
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
    protected void n() {
        // Half the smaller of u and t, so the circle's diameter equals that smaller value.
        circleRadius = Math.min(u, t) / 2;
    }

    /**
     * 绘制选中状态的圆形
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas,
                        Calendar calendar,
                        int x,
                        boolean hasScheme) {
        // Only x is passed in, so the circle's vertical center is fixed at t / 2 and its
        // horizontal center is x + u / 2.
        canvas.drawCircle(x + (u / 2),
                t / 2,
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
                     boolean hasScheme,
                     boolean isSelected) {

        // The baseline is v for every day, since no row offset is passed in.
        float baseLineY = v;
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
     * Left empty, so scheme data draws nothing.
     */
    @Override
    protected void onDrawScheme(Canvas canvas,
                     Calendar calendar,
                     int x) {

    }
}
