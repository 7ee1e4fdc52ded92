/*
 * Shows the watch's alarm clocks from the local store and lets the user add, edit or delete them.
 * The list is reloaded from the store on every resume and when an OtherEvent with state 1009
 * arrives, so changes saved by EditAlarmClockActivity appear on return. Deleting sends the whole
 * remaining clock set to the device and saves it only when sending succeeds. Adding and editing
 * only pass a position to the edit screen.
 */
package com.rd.tengfei.ui.clock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.rd.rdbluetooth.bean.ClockBean;
import com.rd.rdbluetooth.bean.event.EventBean;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdbluetooth.main.DeviceCommandDispatcher;
import com.rd.rdutils.toast.ToastUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.ScrollListBinding;
import com.rd.tengfei.adapter.ClockAdapter;
import com.rd.tengfei.adapter.listener.ItemActionListener;
import com.rd.tengfei.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmClockActivity extends BaseActivity {

    private ScrollListBinding binding;
    private ClockAdapter adapter;
    private ClockBean clockBean;

    private void onAddClicked(View v) {
        // At most five clocks are allowed. Adding passes the current count as the position, so
        // with three clocks the edit screen gets position 3 and appends a new clock.
        if (clockBean.getClocks().size() >= 5) {
            ToastUtils.showNormal(R.string.clock_max_hint);
            return;
        }
        startActivityWithExtra("POSITION_KEY", clockBean.getClocks().size(), EditAlarmClockActivity.class);
    }

    private void refreshClock() {
        // Replaces the in-memory bean with the stored copy, dropping any unsaved change.
        clockBean = getBleSpUtils().getWatchClock();
        adapter.setClockBean(clockBean);
    }

    private void init() {
        //toolbar
        binding.titleBar.initWithActivity(this, R.string.clock_title, true);
        binding.titleBar.setRightImage(R.drawable.ic_add);
        binding.titleBar.setOnImageView1ClickListener((v) -> onAddClicked(v));
        adapter = new ClockAdapter(this);
        adapter.setOnItemClickListener(new ItemActionListener() {
            @Override
            public void onItemSelected(int position) {
                // The clock is removed from the in-memory bean before sending; on failure the bean
                // is read back from the store, which still holds it.
                clockBean.getClocks().remove(position);
                if (DeviceCommandDispatcher.sendClocks(AlarmClockActivity.this, getApp().getChangesDeviceEvent(), clockBean)) {
                    ToastUtils.showSuccess(R.string.read_data);
                    // The store is written only after the device accepts the new set.
                    getBleSpUtils().saveWatchClock(clockBean);
                } else {
                    ToastUtils.showNormal(R.string.app_command_fail);
                    clockBean = getBleSpUtils().getWatchClock();
                }
                // The adapter is refreshed in both branches to show either the reduced or the
                // restored list.
                adapter.setClockBean(clockBean);
            }

            @Override
            public void onItemClick(int position) {
                startActivityWithExtra("POSITION_KEY", position, EditAlarmClockActivity.class);
            }
        });
        binding.list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.list.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus(false);
        binding = ScrollListBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // Registration here is paired with unregistering in onDestroy, so events reach the
        // activity for its whole lifetime.
        EventUtils.register(this);
        init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.unregister(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // clockBean is first loaded here, before the user can press add or delete.
        refreshClock();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean eventBean) {
        if (eventBean instanceof OtherEvent) {
            OtherEvent otherEvent = (OtherEvent) eventBean;
            int state = otherEvent.getState();
            if (state == 1009) {
                refreshClock();
            }
        }
    }

}
