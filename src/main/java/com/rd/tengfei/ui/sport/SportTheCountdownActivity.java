/*
 * Runs a once-a-second countdown. onCreate reads the start count and calls countDown, which either
 * shows the number and posts a message one second ahead or, at zero, starts the sport screen and
 * closes. Each message lowers the count and calls countDown again.
 */
package com.rd.tengfei.ui.sport;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;

import com.rd.rdmap.sport.SportHelper;
import com.rd.rdmap.sport.enums.SportType;
import com.rd.runlucky.bdnotification.binding.TypefaceBinding;
import com.rd.tengfei.R;
import com.rd.tengfei.ui.base.BaseActivity;
import com.rd.tengfei.ui.base.ConnectionHelper;

/**
 * Counts down the seconds set in the sport settings, then starts the sport of the type it was
 * opened with. Leaving the screen before the end starts nothing.
 */
public class SportTheCountdownActivity extends BaseActivity {

    private TypefaceBinding binding;
    private ConnectionHelper handler;
    private SportType sportModel;
    private int remaining;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TypefaceBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRootView());
        binding.titleBar.initWithActivity(this, R.string.sport, true);
        binding.typefaceText.setTextSize(96);
        sportModel = SportHelper.getSportModelFromActivity(this);
        handler = new ConnectionHelper(this);
        remaining = SportHelper.getSportSetting(this).getZeroCount();
        countDown();
    }

    private void countDown() {
        // A count of zero or less starts the sport at once; from 3 the screen shows 3, 2 and 1 for
        // about a second each.
        if (remaining <= 0) {
            SportHelper.startSportActivity(this, SportStartActivity.class, sportModel);
            finish();
            return;
        }
        binding.typefaceText.setText(String.valueOf(remaining));
        handler.sendEmptyMessageDelayed(0, 1000L);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        remaining--;
        countDown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the pending message keeps a closed countdown from starting the sport.
        handler.removeMessages(0);
    }
}
