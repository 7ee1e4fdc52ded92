/*
 * Runs the home page: a two-column card grid of history data for one selected date, under a title
 * bar showing the device and that date. The date starts as today and changes through a
 * CalendarActivity launched for a result, or resets to today after the first title action sends
 * watch settings. Device change events rebuild the cards for that device. Sync events in states 2
 * and 3 reload data for the selected date, and database events go to the adapter.
 * setMenuVisibility records whether the page is shown, so onResume refreshes only a visible page.
 */
package com.rd.tengfei.ui.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.bean.event.EventBean;
import com.rd.rdbluetooth.bean.event.SyncDataEvent;
import com.rd.rdbluetooth.event.MySqlEvent;
import com.rd.rdbluetooth.main.DeviceCommandDispatcher;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.statusbar.StatusBarHelper;
import com.rd.rdutils.toast.ToastUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.MainHomeBinding;
import com.rd.tengfei.adapter.summary.HomeCardAdapter;
import com.rd.tengfei.dialog.WaitDialog;
import com.rd.tengfei.ui.base.BaseFragment;
import com.rd.tengfei.ui.setting.CalendarActivity;
import com.rd.tengfei.view.item.MainHomeTitleItem;

public class MainHomeFragment extends BaseFragment implements MainHomeTitleItem.OnTitleActionListener {

    private MainHomeBinding binding;
    private WaitDialog waitDialog;
    private HomeCardAdapter historyAdapter;
    private ChangesDeviceEvent deviceEvent;
    /**
     * The date all cards show. It is set by initDate, the first title action, or the calendar
     * result, and pushed to the adapter by refreshHistory.
     */
    private String selectedDate = "";
    /**
     * Registered at field initialization, so the launcher exists before the fragment is created,
     * as the AndroidX result API requires.
     */
    private ActivityResultLauncher<Intent> datePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onDatePicked);
    private boolean menuVisible = true;

    private void initViews() {
        // 自适应顶部状态栏高度
        StatusBarHelper.fitViewToStatusBar(getBaseActivity(), binding.divider);

        waitDialog = new WaitDialog(getBaseActivity());
        waitDialog.setTouchOutsideCancelable(false);
        historyAdapter = new HomeCardAdapter(getBaseActivity());
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(historyAdapter);
        // The assignment inside the call stores the app's current device event; setDeviceEvent
        // then sets the title and the card set for it.
        setDeviceEvent(deviceEvent = getBaseActivity().getApp().getChangesDeviceEvent());
        binding.titleItem.init(this);
    }

    private void onDatePicked(@NonNull ActivityResult result) {
        int code = result.getResultCode();
        Intent data = result.getData();
        // Only a RESULT_OK result updates the date; a cancelled calendar keeps the previous
        // selection.
        if (code == Activity.RESULT_OK) {
            selectedDate = data.getStringExtra("CHOOSE_DATE_KEY");
            binding.titleItem.setYmdStr(selectedDate);
            if (historyAdapter != null) {
                historyAdapter.setDate(selectedDate);
            }
        }
    }

    /**
     * 刷新首页里当前日期对应的数据
     */
    private void refreshHistory() {
        if (historyAdapter != null) {
            historyAdapter.setDate(selectedDate);
        }
    }

    /**
     * 根据设备更新头部Title和数据列表
     *
     * @param event Device_Change
     */
    private void setDeviceEvent(ChangesDeviceEvent event) {
        deviceEvent = event;
        // A null event is still stored, but the title and cards are left unchanged until a device
        // exists and the view is built.
        if (deviceEvent == null || binding == null) {
            return;
        }
        binding.titleItem.setDeviceEvent(deviceEvent);
        if (historyAdapter != null) {
            historyAdapter.setCardsForDevice(deviceEvent);
        }
    }

    private void initDate() {
        selectedDate = DateUtils.getTodayDate();
        binding.titleItem.setYmdStr(selectedDate);
    }

    @Override
    public void onFirstAction() {
        // The date is reset to today only when the settings command is sent; if sending fails,
        // only the toast appears.
        if (DeviceCommandDispatcher.sendWatchSettings(getBaseActivity(), deviceEvent)) {
            selectedDate = DateUtils.getTodayDate();
            binding.titleItem.setYmdStr(selectedDate);
            refreshHistory();
        } else {
            ToastUtils.showNormal(R.string.device_not_connected);
        }
    }

    @Override
    public void onSecondAction() {
        Intent calendarIntent = new Intent(getBaseActivity(), CalendarActivity.class);
        // The calendar opens on the current selection and returns its choice to onDatePicked.
        calendarIntent.putExtra("CHOOSE_INIT_DATE", selectedDate);
        datePickerLauncher.launch(calendarIntent);
    }

    public void onEvent(EventBean bean) {
        if (bean == null) {
            return;
        }
        if (bean instanceof ChangesDeviceEvent) {
            deviceEvent = (ChangesDeviceEvent) bean;
            setDeviceEvent(deviceEvent);
        } else if (bean instanceof SyncDataEvent) {
            SyncDataEvent recordEvent = (SyncDataEvent) bean;
            // Sync results are ignored until a device event has been received.
            if (deviceEvent == null) {
                return;
            }
            switch (recordEvent.getState()) {
                case 2:
                case 3:
                    refreshHistory();
                    break;
            }
        }

    }

    public void onDbEvent(MySqlEvent event) {
        if (historyAdapter != null) {
            historyAdapter.onDbEvent(event);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MainHomeBinding.inflate(inflater, container, false);
        initViews();
        // The date is set after initViews, so the cards built there get their data for it in
        // onResume through refreshHistory.
        initDate();
        return binding.getRoot();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        this.menuVisible = menuVisible;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.info("MainHomeFragment onResume menuVisible:" + menuVisible);
        // Refreshes only when this page is the visible one, which avoids reloading a hidden page.
        if (menuVisible) {
            refreshHistory();
        }
    }
}
