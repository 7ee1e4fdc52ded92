/*
 * Supplies three fixed main pages to a ViewPager: home, device and profile. Each page fragment is
 * created lazily on first request and kept in a field, so the same instance is returned for its
 * position afterwards. registerFragment lets fragments obtained elsewhere fill those fields, but
 * only while a field is still empty.
 */
package com.rd.tengfei.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rd.tengfei.ui.base.BaseFragment;
import com.rd.tengfei.ui.main.fragment.MainDeviceFragment;
import com.rd.tengfei.ui.main.fragment.MainHomeFragment;
import com.rd.tengfei.ui.main.fragment.ProfileFragment;

/**
 * @Description 主页面适配器
 */

public class MainPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    private MainHomeFragment firstFragment;
    private MainDeviceFragment secondFragment;
    private ProfileFragment thirdFragment;
    /**
     * Positions 0 to 2 map to the three fragment fields.
     */
    private int pageCount = 3;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public MainDeviceFragment getSecondFragment() {
        if (secondFragment == null) {
            secondFragment = new MainDeviceFragment();
        }
        return secondFragment;
    }

    public MainHomeFragment getFirstFragment() {
        if (firstFragment == null) {
            firstFragment = new MainHomeFragment();
        }
        return firstFragment;
    }

    public ProfileFragment getThirdFragment() {
        if (thirdFragment == null) {
            thirdFragment = new ProfileFragment();
        }
        return thirdFragment;
    }

    /**
     * The first fragment seen of each type wins; a later one of the same type is ignored.
     */
    public void registerFragment(Fragment fragment) {
        if (fragment instanceof MainHomeFragment) {
            if (firstFragment == null) {
                firstFragment = (MainHomeFragment) fragment;
            }
        } else if (fragment instanceof MainDeviceFragment) {
            if (secondFragment == null) {
                secondFragment = (MainDeviceFragment) fragment;
            }
        } else if (fragment instanceof ProfileFragment) {
            if (thirdFragment == null) {
                thirdFragment = (ProfileFragment) fragment;
            }
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return getFirstFragment();
            case 1:
                return getSecondFragment();
            case 2:
                return getThirdFragment();
        }
        // Reached only for a position outside 0 to 2, and yields a plain BaseFragment.
        return new BaseFragment();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as changed on notifyDataSetChanged,
        // so each page is destroyed and instantiated again.
        return POSITION_NONE;
    }
}
