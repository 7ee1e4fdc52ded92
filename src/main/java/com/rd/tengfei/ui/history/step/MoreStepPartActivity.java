/*
 * Shows a tabbed screen of step-trend charts for week, month, six months and year. Each tab is a
 * StepChartFragment anchored on the same date. onCreate inflates the layout and reads that date
 * from the "YMD_KEY" intent extra, falling back to today when it is empty. Only then does it call
 * setupViewPager, so each fragment receives the settled date. Titles and fragments are built as
 * two parallel lists in the same order, and TitledFragmentAdapter pairs them by position.
 */
package com.rd.tengfei.ui.history.step;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.TabPagerWithTitleBinding;
import com.rd.tengfei.adapter.TitledFragmentAdapter;
import com.rd.tengfei.ui.base.BaseFragmentActivity;
import com.rd.tengfei.ui.history.step.fragment.MonthStepFragment;
import com.rd.tengfei.ui.history.step.fragment.StepChartFragment;
import com.rd.tengfei.ui.history.step.fragment.SixMonthStepFragment;
import com.rd.tengfei.ui.history.step.fragment.WeekStepFragment;
import com.rd.tengfei.ui.history.step.fragment.YearStepFragment;

import java.util.ArrayList;

/**
 * 计步趋势
 */
public class MoreStepPartActivity extends BaseFragmentActivity {

    /**
     * Anchor date copied into every fragment. It is replaced in onCreate before setupViewPager
     * reads it.
     */
    private String ymd = "";
    private TabPagerWithTitleBinding binding;

    private void setupViewPager() {
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.week));
        titles.add(getString(R.string.month));
        titles.add(getString(R.string.six_month));
        titles.add(getString(R.string.year));
        // Fragment order must match the titles list above. Reordering one list without the other
        // puts the wrong title on a tab.
        ArrayList<Fragment> list = new ArrayList<>();
        StepChartFragment beatChartFragment1 = new WeekStepFragment();
        beatChartFragment1.setYmd(ymd);
        list.add(beatChartFragment1);
        StepChartFragment beatChartFragment2 = new MonthStepFragment();
        beatChartFragment2.setYmd(ymd);
        list.add(beatChartFragment2);
        StepChartFragment beatChartFragment3 = new SixMonthStepFragment();
        beatChartFragment3.setYmd(ymd);
        list.add(beatChartFragment3);
        StepChartFragment beatChartFragment4 = new YearStepFragment();
        beatChartFragment4.setYmd(ymd);
        list.add(beatChartFragment4);
        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getSupportFragmentManager(), list, titles);
        binding.viewPager.setAdapter(adapter);
        // A limit of 4 covers every other page of the four. Each tab's fragment is kept once
        // created, rather than being destroyed and its query rerun when the user swipes away.
        binding.viewPager.setOffscreenPageLimit(4);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TabPagerWithTitleBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // An empty date falls back to today, so the fragments always get a usable anchor.
        ymd = getIntent().getStringExtra("YMD_KEY");
        if (NumberUtils.isEmpty(ymd)) ymd = DateUtils.getTodayDate();

        binding.titleBar.initWithActivity(this, R.string.walk_wave, true);
        // Must run after ymd is settled, because each fragment copies ymd when it is created here.
        setupViewPager();
    }
}
