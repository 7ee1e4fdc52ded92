/*
 * Places the children side by side, so the menu starts just past the right edge. It reveals the
 * menu by scrolling its own content: scrollX runs from 0 (closed) to the summed menu width (open).
 * onInterceptTouchEvent watches a gesture from its down event and takes it from the children once
 * it turns sideways. onTouchEvent then moves scrollX with the finger and, on release, starts an
 * OverScroller animation. computeScroll applies that animation frame by frame.
 */
package com.rd.rdutils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * List row that slides left to uncover a menu. The first child is the row and fills the width;
 * the children after it are the menu, laid out to its right at the row's height. Dragging left
 * slides the row; on release it opens fully past half the menu width and closes otherwise.
 */
public class SlideLayout extends ViewGroup {
    private final OverScroller scroller;
    private final int touchSlop;
    private float downX;
    /**
     * downX and downY are where the current gesture began; lastX is where the last drag step was
     * applied.
     */
    private float downY;
    private float lastX;
    /**
     * Set once the gesture is found to be sideways, and cleared on down, up or cancel.
     */
    private boolean dragging;

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * True while the menu shows at all, also while it slides closed.
     */
    public boolean isOpen() {
        // Any scroll offset above zero counts, so a partly dragged row is open too.
        return getScrollX() > 0;
    }

    public void close() {
        slideTo(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec's size whatever its mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidthSpec = i == 0
                    ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, child.getLayoutParams().width);
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // resolveSize keeps the tallest child's height within what the parent allows.
        height = resolveSize(height, heightMeasureSpec);
        // The menu takes the row's height.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The second pass keeps each menu child's measured width and forces the row's final
            // height, so buttons fill the row top to bottom.
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With x accumulating widths, the row covers 0 to width and the menu begins at x =
            // width.
            child.layout(x, 0, x + child.getMeasuredWidth(), getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    /**
     * This sum is the largest scrollX a drag or open can reach.
     */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    private void slideTo(int x) {
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
        // Requests a frame so that computeScroll starts applying the scroller's positions.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation ends, which stops the per-frame
        // invalidations.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    /**
     * Taken from the children once the finger has moved sideways further than the touch slop.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfSideways(ev);
                break;
        }
        // Returning true after a sideways move takes the rest of the gesture away from the child
        // that had it.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Claiming the down event makes later events arrive here when no child took the
                // gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // When no child took the down event, interception is not consulted for moves,
                    // so sideways detection is repeated here.
                    startDragIfSideways(ev);
                }
                if (dragging) {
                    // Moving the finger left raises scrollX: scrollX 50, lastX 200, finger at 170
                    // gives 80, then clamped to 0..menuWidth.
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // For a 200 px menu, integer half is 100. scrollX 101 opens to 200, and 100
                    // closes to 0.
                    slideTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
                    dragging = false;
                }
                return true;
        }
        return true;
    }

    private void startDragIfSideways(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // The move must pass the touch slop and be more horizontal than vertical, so vertical list
        // scrolling keeps the gesture.
        if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            // Starting lastX here keeps the first drag step from jumping by the distance already
            // moved.
            lastX = ev.getX();
            // Stopping a running slide keeps the animation from fighting the finger.
            scroller.forceFinished(true);
            // Keeps a scrolling parent, such as a list, from taking the rest of this gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }
}
