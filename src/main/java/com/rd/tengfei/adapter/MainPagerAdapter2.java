/*
 * Serves a fixed list of fragments and their titles to a pager by index. Both lists are kept by
 * reference, so titles needs at least as many entries as fragments, or getPageTitle throws for the
 * extra pages.
 */
package com.rd.tengfei.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class MainPagerAdapter2 extends androidx.fragment.app.FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;


    public MainPagerAdapter2(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        // behavior = 1：只有当前页面进入 RESUMED 状态
        super(fm, 1);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
