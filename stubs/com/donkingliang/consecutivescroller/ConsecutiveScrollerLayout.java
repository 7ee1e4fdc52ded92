/*
 * Stand-in for com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
 * (ConsecutiveScroller library), which is not served here. The app only places it in a layout.
 */
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

/**
 * Stacks its children top to bottom and scrolls them as one list; nested scrolling children hand
 * their remaining scroll on to it. The children go into one vertical LinearLayout, because a
 * NestedScrollView holds a single child.
 */
public class ConsecutiveScrollerLayout extends NestedScrollView {
    private final LinearLayout content;

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // getChildCount and getChildAt see only this wrapper, while in the library added views are
        // its direct children.
        super.addView(content, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child) {
        content.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        content.addView(child, index);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        content.addView(child, toLinearParams(params));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        content.addView(child, index, toLinearParams(params));
    }

    /**
     * Keeps the margins the child was inflated with.
     */
    private static LinearLayout.LayoutParams toLinearParams(ViewGroup.LayoutParams params) {
        if (params instanceof MarginLayoutParams) {
            return new LinearLayout.LayoutParams((MarginLayoutParams) params);
        }
        return new LinearLayout.LayoutParams(params);
    }
}
