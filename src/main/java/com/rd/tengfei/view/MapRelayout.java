package com.rd.tengfei.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Holds a map inside a scrolling screen: from the moment a finger goes down on it the parents may
 * not take the gesture, so dragging pans the map instead of scrolling the page. The parents reset
 * this themselves when the finger lifts.
 */
public class MapRelayout extends RelativeLayout {

    public MapRelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asked on the down event only: the request holds for the whole gesture, and the parents
        // clear it themselves when it ends.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
