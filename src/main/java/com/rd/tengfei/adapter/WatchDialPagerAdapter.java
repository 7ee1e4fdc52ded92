/*
 * Backs a three-tab pager: a dial list, online dials and a custom dial page. Each fragment is
 * created lazily on first request and then cached in a field, so getItem keeps returning the same
 * instance. registerFragment lets a caller hand in existing instances, which fill only empty
 * slots, before they would be created. setPrimaryItem records the fragment of the page currently
 * shown.
 */
package com.rd.tengfei.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rd.tengfei.ui.base.BaseFragment;
import com.rd.tengfei.ui.watchdial.dial.CustomDialFragment;
import com.rd.tengfei.ui.watchdial.dial.DialListFragment;
import com.rd.tengfei.ui.watchdial.dial.OnlineDialFragment;

import java.util.ArrayList;

public class WatchDialPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    private ArrayList<String> titles;
    private OnlineDialFragment styleFragment;
    private DialListFragment dialFragment;
    /**
     * Fixed at three pages, so titles must hold at least three entries.
     */
    private int count = 3;
    private Fragment currentFragment;
    private CustomDialFragment layoutFragment;


    public CustomDialFragment getLayoutFragment() {
        if (layoutFragment == null) {
            layoutFragment = new CustomDialFragment();
        }
        return layoutFragment;
    }

    public Fragment getCurrentFragment() {
        // Null until the pager first calls setPrimaryItem.
        return currentFragment;
    }

    public OnlineDialFragment getStyleFragment() {
        if (styleFragment == null) {
            styleFragment = new OnlineDialFragment();
        }
        return styleFragment;
    }

    public DialListFragment getDialFragment() {
        if (dialFragment == null) {
            dialFragment = new DialListFragment();
        }
        return dialFragment;
    }

    public WatchDialPagerAdapter(FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        this.titles = titles;
    }

    /**
     * The first fragment registered for each slot wins. Later ones of the same class, and
     * fragments of any other class, are ignored.
     */
    public void registerFragment(Fragment fragment) {
        if (fragment instanceof DialListFragment) {
            if (dialFragment == null) {
                dialFragment = (DialListFragment) fragment;
            }
        } else if (fragment instanceof OnlineDialFragment) {
            if (styleFragment == null) {
                styleFragment = (OnlineDialFragment) fragment;
            }
        } else if (fragment instanceof CustomDialFragment) {
            if (layoutFragment == null) {
                layoutFragment = (CustomDialFragment) fragment;
            }
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return getDialFragment();
            case 1:
                return getStyleFragment();
            case 2:
                return getLayoutFragment();
            default:
                // Any other position gets a new, uncached BaseFragment. With a count of 3, only
                // positions 0..2 occur.
                return new BaseFragment();

        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Updated each time the pager sets its primary page, before the superclass handles the
        // change.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

}
