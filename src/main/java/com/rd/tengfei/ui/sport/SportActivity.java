/*
 * Builds the sports screen as five tabbed pages. A title list and a card list are filled side by
 * side and handed to one pager adapter, and the tab strip is then tied to the pager. Each card is
 * told its sport type through setSportModel when it is created.
 */
package com.rd.tengfei.ui.sport;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.rd.rdmap.sport.enums.SportType;
import com.rd.runlucky.bdnotification.binding.TabPageBinding;
import com.rd.tengfei.R;
import com.rd.tengfei.adapter.MainPagerAdapter2;
import com.rd.tengfei.ui.base.BaseFragmentActivity;
import com.rd.tengfei.ui.sport.card.FifthSportRecordFragment;
import com.rd.tengfei.ui.sport.card.FirstSportRecordFragment;
import com.rd.tengfei.ui.sport.card.FourthSportRecordFragment;
import com.rd.tengfei.ui.sport.card.SecondSportRecordFragment;
import com.rd.tengfei.ui.sport.card.ThirdSportRecordFragment;

import java.util.ArrayList;

/**
 * Phone sports: one card page per sport type, each showing that type's best record and starting,
 * listing and setting up a sport.
 */
public class SportActivity extends BaseFragmentActivity {

    private TabPageBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TabPageBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.titleBar.initWithActivity(this, R.string.sport, true);
        setupPages();
    }

    private void setupPages() {
        // Titles and cards are kept in the same order, so the tab at index 0 (outdoor run) names
        // the card at index 0 (Run); reordering one list without the other mislabels the tabs.
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.app_outdoor_run));
        titles.add(getString(R.string.app_walk));
        titles.add(getString(R.string.app_climb));
        titles.add(getString(R.string.app_cycling));
        titles.add(getString(R.string.app_treadmill_running));

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new FirstSportRecordFragment().setSportModel(SportType.Run));
        fragments.add(new SecondSportRecordFragment().setSportModel(SportType.Go));
        fragments.add(new ThirdSportRecordFragment().setSportModel(SportType.Mountaineering));
        fragments.add(new FourthSportRecordFragment().setSportModel(SportType.Cycling));
        fragments.add(new FifthSportRecordFragment().setSportModel(SportType.IndoorRunning));

        // Only the shown page is resumed, and a card reloads its record when resumed.
        binding.viewPager.setAdapter(new MainPagerAdapter2(getSupportFragmentManager(), fragments, titles));
        // With the limit set to the page count, no page is destroyed when the user swipes away
        // from it.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        // Called after the adapter is set, because the tabs are built from the adapter's pages.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }
}
