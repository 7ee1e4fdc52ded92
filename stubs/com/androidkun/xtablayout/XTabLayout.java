/*
 * Stand-in for com.androidkun.xtablayout.XTabLayout (XTabLayout library), which is not served
 * here. Only what the app calls: setupWithViewPager, addOnTabSelectedListener with its listener
 * (a = selected, b = unselected, c = reselected) and Tab.j() (the tab's position).
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * One equal-width tab per page of a ViewPager, titled by the adapter's page titles, with an
 * underline that follows the pager while it scrolls.
 */
public class XTabLayout extends LinearLayout {
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int selectedColor;
    private final int normalColor = Color.GRAY;
    private ViewPager viewPager;
    private Tab selectedTab;
    private int scrollPosition;
    private float scrollOffset;

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        TypedValue value = new TypedValue();
        // In this stub the tab styling is fixed: the selected colour comes from the theme's
        // colorAccent, or black, with gray for other tabs, 14sp text and a 2dp underline. The
        // layout's attributes are never read. The real XTabLayout takes its styling from its
        // app:xTab… attributes, such as the indicator colour and the selected text colour.
        selectedColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                ? value.data : Color.BLACK;
        indicatorPaint.setColor(selectedColor);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scrollPosition = position;
                scrollOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                if (position < tabs.size()) {
                    selectTab(tabs.get(position));
                }
            }
        });
        populateTabs();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    private void populateTabs() {
        removeAllViews();
        tabs.clear();
        selectedTab = null;
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view.setTextColor(normalColor);
            view.setText(adapter.getPageTitle(i));
            Tab tab = new Tab(i, view);
            view.setOnClickListener(v -> onTabClick(tab));
            tabs.add(tab);
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        int current = viewPager.getCurrentItem();
        if (current < count) {
            selectTab(tabs.get(current));
        }
    }

    private void onTabClick(Tab tab) {
        if (tab == selectedTab) {
            selectTab(tab);
        } else {
            // The pager's page change selects the tab.
            viewPager.setCurrentItem(tab.position);
        }
    }

    private void selectTab(Tab tab) {
        if (tab == selectedTab) {
            for (OnTabSelectedListener listener : listeners) {
                listener.c(tab);
            }
            return;
        }
        Tab previous = selectedTab;
        selectedTab = tab;
        if (previous != null) {
            previous.view.setTextColor(normalColor);
            for (OnTabSelectedListener listener : listeners) {
                listener.b(previous);
            }
        }
        tab.view.setTextColor(selectedColor);
        // The line moves to the tab at once, also when the pager doesn't scroll there.
        scrollPosition = tab.position;
        scrollOffset = 0;
        invalidate();
        for (OnTabSelectedListener listener : listeners) {
            listener.a(tab);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scrollPosition >= getChildCount()) {
            return;
        }
        View current = getChildAt(scrollPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // Between two pages the line slides from one tab towards the next.
        if (scrollOffset > 0 && scrollPosition + 1 < getChildCount()) {
            View next = getChildAt(scrollPosition + 1);
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    public interface OnTabSelectedListener {
        void a(Tab tab);

        void b(Tab tab);

        void c(Tab tab);
    }

    public static class Tab {
        private final int position;
        private final TextView view;

        private Tab(int position, TextView view) {
            this.position = position;
            this.view = view;
        }

        /**
         * The tab's position, which is also its page's index.
         */
        public int j() {
            return position;
        }
    }
}
