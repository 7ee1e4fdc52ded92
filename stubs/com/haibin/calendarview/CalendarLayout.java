/*
 * Stand-in for com.haibin.calendarview.CalendarLayout (CalendarView library), which is not served
 * here. The app only places it in layouts around a CalendarView and the content below it.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical layout that folds its CalendarView to one week on an upward fling inside it and opens
 * the month again on a downward fling.
 */
public class CalendarLayout extends LinearLayout {
    private final GestureDetector detector;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Here a fling folds or opens the calendar at once; the library drags the view named by
        // calendar_content_view.
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityY) > Math.abs(velocityX)) {
                    CalendarView calendarView = findCalendarView(CalendarLayout.this);
                    if (calendarView != null) {
                        calendarView.showWeek(velocityY < 0);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only watches the gesture; the children still get every event.
        detector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    private static CalendarView findCalendarView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CalendarView) {
                return (CalendarView) child;
            }
            if (child instanceof ViewGroup) {
                CalendarView found = findCalendarView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
