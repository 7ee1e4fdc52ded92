package com.rd.rdutils.view.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Image pager that turns to the next page by itself every three seconds while it is on screen,
 * from the last page back to the first. A finger on it holds the turning until it lifts.
 */
public class CarouselView extends ViewPager {
    private static final long INTERVAL = 3000L;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // This wraps from the last page to the first. With 3 pages, page 2 goes to page 0.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
            }
            // It reschedules even with fewer than two pages, so turning starts by itself once the
            // adapter fills.
            postDelayed(this, INTERVAL);
        }
    };

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(turnPage, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The callback is removed on detach so that the pager does not keep turning while off
        // screen.
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(turnPage);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The pending turn is removed first so only one is ever queued, and the full
                // interval restarts after the finger lifts.
                removeCallbacks(turnPage);
                postDelayed(turnPage, INTERVAL);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
