/*
 * Hosts the breathe history charts as four tabs (week, month, six months and year), all anchored
 * on one date. The date comes from the YMD_KEY extra and falls back to today when it is missing or
 * empty. Each fragment gets it through setDate before the pager is built.
 */
package com.rd.tengfei.ui.history.breathe;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.rd.rdutils.DateUtils;
import com.rd.runlucky.bdnotification.binding.TabPagerBinding2;
import com.rd.tengfei.R;
import com.rd.tengfei.adapter.TitledFragmentAdapter;
import com.rd.tengfei.ui.base.BaseFragmentActivity;
import com.rd.tengfei.ui.history.breathe.charts.BreatheMonthFragment;
import com.rd.tengfei.ui.history.breathe.charts.BreatheSixMonthFragment;
import com.rd.tengfei.ui.history.breathe.charts.BreatheWeekFragment;
import com.rd.tengfei.ui.history.breathe.charts.BreatheYearFragment;

import java.util.ArrayList;

public class BreathePartActivity extends BaseFragmentActivity {
    private String day = "";
    private TabPagerBinding2 binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TabPagerBinding2.inflate(LayoutInflater.from(this));
        setContentView(binding.getRootView());
        binding.titleBar.initWithActivity(this, R.string.bn_breathe_part, true);

        // BreatheActivity puts its shown day under this key; null and empty both fall back to
        // today.
        day = getIntent().getStringExtra("YMD_KEY");
        if (day == null) {
            day = DateUtils.getTodayDate();
        } else if (day.equals("")) {
            day = DateUtils.getTodayDate();
        }
        setupPages();
    }

    private void setupPages() {
        // Titles and fragments are paired by position in the adapter, so both lists must keep the
        // same order.
        final ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.bracelet_chart_week));
        titles.add(getString(R.string.bracelet_chart_month));
        titles.add(getString(R.string.bracelet_chart_six_month));
        titles.add(getString(R.string.bracelet_chart_year));

        final ArrayList<Fragment> fragments = new ArrayList<>();
        BreatheWeekFragment weekFragment = new BreatheWeekFragment();
        weekFragment.setDate(day);
        fragments.add(weekFragment);

        BreatheMonthFragment monthFragment = new BreatheMonthFragment();
        monthFragment.setDate(day);
        fragments.add(monthFragment);

        BreatheSixMonthFragment sixMonthFragment = new BreatheSixMonthFragment();
        sixMonthFragment.setDate(day);
        fragments.add(sixMonthFragment);

        BreatheYearFragment yearFragment = new BreatheYearFragment();
        yearFragment.setDate(day);
        fragments.add(yearFragment);

        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        binding.viewPager.setAdapter(adapter);
        // With four pages, a limit of 4 leaves no page outside the limit, so once created,
        // fragments keep their views and switching tabs does not rebuild a chart or rerun its
        // load.
        binding.viewPager.setOffscreenPageLimit(4);
        // Tab labels come from the adapter's titles.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }
}
