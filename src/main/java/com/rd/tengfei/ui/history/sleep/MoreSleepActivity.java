/*
 * Shows four tabbed sleep charts (week, month, six months, year) for one anchor date taken from
 * the launching intent. onCreate settles that date first, falling back to today, and only then
 * builds the pages, because each chart fragment gets the date through setYmd when it is created.
 * The titles list and the fragments list run in parallel, so their positions must stay aligned for
 * the adapter.
 */
package com.rd.tengfei.ui.history.sleep;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.rd.rdutils.DateUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.TabPagerBinding3;
import com.rd.tengfei.adapter.TitledFragmentAdapter;
import com.rd.tengfei.ui.base.BaseFragmentActivity;
import com.rd.tengfei.ui.history.sleep.chart.HalfYearSleepFragment;
import com.rd.tengfei.ui.history.sleep.chart.MonthSleepFragment;
import com.rd.tengfei.ui.history.sleep.chart.SleepChartFragment;
import com.rd.tengfei.ui.history.sleep.chart.WeekSleepFragment;
import com.rd.tengfei.ui.history.sleep.chart.YearSleepFragment;

import java.util.ArrayList;

public class MoreSleepActivity extends BaseFragmentActivity {

    /**
     * Anchor date handed to every chart, read from the "YMD_KEY" extra that SleepActivity sends.
     */
    private String ymd = "";

    private TabPagerBinding3 binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TabPagerBinding3.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.titleBar.initWithActivity(this, R.string.sleep, true);
        ymd = getIntent().getStringExtra("YMD_KEY");
        // A missing extra and an empty one both fall back to today, so no fragment gets an empty
        // date from here.
        if (ymd == null)
            ymd = DateUtils.getTodayDate();
        else if (ymd.equals(""))
            ymd = DateUtils.getTodayDate();

        setupPages();
    }

    private void setupPages() {
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.week));
        titles.add(getString(R.string.month));
        titles.add(getString(R.string.more6Months));
        titles.add(getString(R.string.year));
        ArrayList<Fragment> fragments = new ArrayList<>();
        SleepChartFragment fragment1 = new WeekSleepFragment();
        fragment1.setYmd(ymd);
        fragments.add(fragment1);

        SleepChartFragment fragment2 = new MonthSleepFragment();
        fragment2.setYmd(ymd);
        fragments.add(fragment2);

        SleepChartFragment fragment3 = new HalfYearSleepFragment();
        fragment3.setYmd(ymd);
        fragments.add(fragment3);

        SleepChartFragment fragment4 = new YearSleepFragment();
        fragment4.setYmd(ymd);
        fragments.add(fragment4);

        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        binding.viewPager.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every other page alive, so swiping does not destroy
        // and rebuild a chart and rerun its database load.
        binding.viewPager.setOffscreenPageLimit(4);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }
}
