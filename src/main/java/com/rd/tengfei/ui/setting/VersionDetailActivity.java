/*
 * Shows app version details: fixed text values on a summary layout and a title from the app_name
 * resource. It then creates a BleUtils helper with this activity and initialises it.
 */
package com.rd.tengfei.ui.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.rd.rdutils.bluetooth.BleUtils;
import com.rd.runlucky.bdnotification.binding.NotificationSummaryBinding;
import com.rd.tengfei.ui.base.BaseActivity;

import org.litepal.R;

/**
 * ================================================
 * 版本详情
 * <p>
 */

public class VersionDetailActivity extends BaseActivity {

    private BleUtils bleUtils;

    private NotificationSummaryBinding binding;

    public VersionDetailActivity() {
        new com.google.gson.Gson();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NotificationSummaryBinding.inflate(LayoutInflater.from(this));
        binding.titleBar.initWithActivity(this, R.string.app_name, true);
        setContentView(binding.getRoot());
        // The three text views get fixed strings: a build number and two version labels.
        binding.tvSuggest1.setText("203");
        binding.tvSuggest3.setText("2.0.3");
        binding.tvSuggest2.setText("2.0.3-20211129");
        // The helper is kept in a field, so it lives as long as the activity.
        bleUtils = new BleUtils(this);
        bleUtils.init(this);
    }

}
