/*
 * Fills a shared notification-item layout with the launcher icon and app name. Its single menu row
 * becomes a link to VersionDetailActivity. The activity is the click listener, and onClick reacts
 * only when the clicked view is that row.
 */
package com.rd.tengfei.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.NotificationItemBinding;
import com.rd.tengfei.ui.base.BaseActivity;

/**
 * ================================================
 * 关于
 * <p>
 * The app's icon and name, and the row that opens the version details.
 */
public class AboutActivity extends BaseActivity {

    private NotificationItemBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NotificationItemBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.titleBar.initWithActivity(this, R.string.about, true);
        binding.icon.setImageResource(R.mipmap.ic_launcher);
        binding.tvSubtitle.setText(R.string.app_name);
        binding.menuItem.setName(R.string.version_details);
        // The more marker shows the row as a link to another screen.
        binding.menuItem.setMore(true);
        binding.menuItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.menuItem) {
            openActivity(VersionDetailActivity.class, false);
        }
    }
}
