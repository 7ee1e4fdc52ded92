/*
 * Feeds a ViewPager from a fixed list of fragments and a parallel list of tab titles. Both lists
 * are held as given, so titles needs at least as many entries as fragments for getPageTitle to
 * work at every position.
 */
package com.rd.tengfei.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * @Description 带标题的ViewPager适配器,可以显示Tab标题
 */

public class TitledFragmentAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    public TitledFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        // With this behavior only the current page's fragment is resumed, and the others stay at
        // most started.
        super(fm, androidx.fragment.app.FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // The primary page is handled entirely by the base class.
        super.setPrimaryItem(container, position, object);
    }
}
