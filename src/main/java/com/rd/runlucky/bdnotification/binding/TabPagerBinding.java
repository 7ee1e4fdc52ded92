/*
 * Binds the tab_pager layout's root to an XTabLayout, a title bar and a ViewPager. inflate creates
 * the root and passes it to bind, which checks tabLayout, titleBar and viewPager in that order and
 * throws a NullPointerException naming the first absent one.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.item.TitleBarItem;

public final class TabPagerBinding {
    private final LinearLayout rootView;

    public final XTabLayout tabLayout;

    public final TitleBarItem titleBar;

    public final ViewPager viewPager;

    private TabPagerBinding(LinearLayout rootView, XTabLayout tabLayout, TitleBarItem titleBar, ViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.viewPager = viewPager;
    }

    /**
     * id is set before each lookup, so a failure reports the view that was being searched. With
     * the tab layout and title bar present but no viewPager, the message names viewPager. The root
     * must be a LinearLayout for the cast to succeed.
     */
    public static TabPagerBinding bind(View rootView) {
        int id = R.id.tabLayout;
        XTabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
        if (tabLayout != null) {
            id = R.id.titleBar;
            TitleBarItem titleBar = rootView.findViewById(R.id.titleBar);
            if (titleBar != null) {
                id = R.id.viewPager;
                ViewPager viewPager = rootView.findViewById(R.id.viewPager);
                if (viewPager != null) {
                    return new TabPagerBinding((LinearLayout) rootView, tabLayout, titleBar, viewPager);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static TabPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TabPagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attaching is done by addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.tab_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
