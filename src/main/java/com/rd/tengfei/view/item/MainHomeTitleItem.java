/*
 * Home-screen header showing a date string and a weekday label, with the "today" string prefixed
 * when the date is today. It also shows a Bluetooth authentication icon. Three child views send
 * their clicks to this class's onClick, which maps view ids to the two methods of an optional
 * OnTitleActionListener given through init. The constructor's context is kept for resolving
 * strings in setYmdStr.
 */
package com.rd.tengfei.view.item;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdutils.DateUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.ImagePairBinding;

public class MainHomeTitleItem extends LinearLayout implements View.OnClickListener {

    private ImagePairBinding binding;
    private Context context;
    private OnTitleActionListener listener;

    public MainHomeTitleItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        this.binding = ImagePairBinding.bind(inflate(context, R.layout.watch_main_home_title, this));
        // All three views register this object as their click handler, and onClick routes by view
        // id.
        this.binding.imageSecond.setOnClickListener(this);
        this.binding.firstText.setOnClickListener(this);
        this.binding.secondText.setOnClickListener(this);
    }

    public void init(OnTitleActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Id autoFitText maps to onFirstAction, and imageEnd or detailText map to onSecondAction.
        // Any other id matches no case and nothing happens. Both branches skip the call when no
        // listener is set.
        switch (view.getId()) {
            case R.id.autoFitText:
                if (listener != null) {
                    listener.onFirstAction();
                }
                return;
            case R.id.imageEnd:
            case R.id.detailText:
                if (listener != null) {
                    listener.onSecondAction();
                }
                return;
        }
    }

    public void setDeviceEvent(ChangesDeviceEvent event) {
        // A null event counts as not authenticated and gets the second drawable.
        if (event != null && event.getBleStatus().isAuthenticated()) {
            binding.imageFirst.setBackgroundResource(R.drawable.watch_bluetoothbar_authenticationx);
        } else {
            binding.imageFirst.setBackgroundResource(R.drawable.watch_bluetoothbar_authenticationo);
        }
    }

    public void setYmdStr(String ymdStr) {
        binding.firstText.setText(ymdStr);
        Resources resources = this.context.getResources();
        String secondText;
        // The prefix appears only when ymdStr equals the string from getTodayDate exactly, so both
        // must use the same format. Otherwise only the weekday name is shown.
        if (DateUtils.getTodayDate().equals(ymdStr)) {
            // For today the result is the today string, one space, then the weekday name.
            secondText = resources.getString(R.string.app_today) + " "
                    + resources.getString(DateUtils.getWeekdayNameRes(ymdStr));
        } else {
            secondText = resources.getString(DateUtils.getWeekdayNameRes(ymdStr));
        }
        binding.secondText.setText(secondText);
    }

    public interface OnTitleActionListener {

        void onFirstAction();

        void onSecondAction();
    }
}
