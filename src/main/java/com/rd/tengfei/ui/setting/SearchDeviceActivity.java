/*
 * Scans for BLE devices, lists them, and connects to the one the user taps, closing the screen
 * once the connection succeeds. Each onResume starts a scan whose hits arrive in onResult and go
 * to the adapter; message 101, posted through connectionHelper, returns the title bar from spinner
 * to rescan text after six seconds. A tap stops scanning, shows a wait dialog and asks the BLE
 * service to connect. ChangesDeviceEvent then reports success (state 2) or failure (state -2,
 * which rescans); if the dialog times out first, the chosen device is unbound.
 */
package com.rd.tengfei.ui.setting;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.bean.event.EventBean;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.main.BleServiceLauncher;
import com.rd.rdbluetooth.utils.search.BleSearchCallback;
import com.rd.rdbluetooth.utils.search.RDBleSearch;
import com.rd.rdutils.toast.ToastUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.RecyclerBinding2;
import com.rd.tengfei.adapter.BleDeviceAdapter;
import com.rd.tengfei.dialog.WaitDialog;
import com.rd.tengfei.ui.base.BaseActivity;
import com.rd.tengfei.ui.base.ConnectionHelper;
import com.rd.tengfei.view.item.TitleBarItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ================================================
 * 扫描设备,连接设备
 * <p>
 */

public class SearchDeviceActivity extends BaseActivity implements BleSearchCallback {

    private RecyclerBinding2 binding;
    private RDBleSearch bleSearch;

    /**
     * Device most recently chosen for connection; null until the first tap, which disconnectDevice
     * checks before unbinding.
     */
    private BleBase device;
    private BleDeviceAdapter adapter;

    private WaitDialog waitDialog;
    private ConnectionHelper connectionHelper;

    /**
     * Runs from the wait dialog's timeout listener; if no device was ever selected there is
     * nothing to unbind.
     */
    private void disconnectDevice() {
        if (device != null)
            BleServiceLauncher.sendUnbind(this, device);
    }

    private void onTitleClick(View view) {
        startSearch();
    }

    /**
     * Scanning stops before connecting. The dialog is shown with a 46000 ms delay, and the timeout
     * listener set in init unbinds this device if the dialog times out. pos is the adapter
     * position from the click listener.
     */
    private void onDeviceSelected(int pos) {
        bleSearch.stopScan();
        waitDialog.showMessageDelayed(R.string.connecting, 46000L);

        device = adapter.getDevice(pos);
        BleServiceLauncher.sendConnect(this, this.device);
    }

    /**
     * Marks the adapter as scanning, starts the scan with this activity as callback and shows the
     * progress bar on the right of the title bar. Message 101 after 6000 ms only swaps that back
     * to text; it does not stop the scan. Each call queues its own 101.
     */
    private void startSearch() {
        adapter.setScanning(true);

        //开启蓝牙扫描
        bleSearch.startScan(this);

        binding.titleBar.setVisibilityRight(TitleBarItem.RightViewType.ProgressBar);

        connectionHelper.sendEmptyMessageDelayed(101, 6000L);
    }

    private void init() {
        waitDialog = new WaitDialog(this);
        // Tapping outside cannot dismiss the dialog while a connection attempt is pending.
        waitDialog.setTouchOutsideCancelable(false);
        waitDialog.setTimeoutListener(this::disconnectDevice);

        connectionHelper = new ConnectionHelper(this);

        binding.titleBar.initWithActivity(this, R.string.search_device_title, true);

        binding.titleBar.setRightText(R.string.rescan);
        // The right-hand rescan text calls startSearch; while the progress bar is shown in its
        // place, tapping it only shows a "searching" toast.
        binding.titleBar.setOnTitleTextClickListener(this::onTitleClick);
        binding.titleBar.setOnProgressBar1ClickListener(view ->
                ToastUtils.showNormal(R.string.searching));

        bleSearch = new RDBleSearch(this);

        adapter = new BleDeviceAdapter();
        adapter.setOnItemClickListener(this::onDeviceSelected);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * 扫描计时结束，标题栏右侧恢复为文字
     *
     * @param msg The {@link android.os.Message Message} object
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only message 101 is acted on here; other codes go to the base class alone.
        if (msg.what == 101) {
            binding.titleBar.setVisibilityRight(TitleBarItem.RightViewType.TextView);
        }
    }

    /**
     * 蓝牙扫描的回调
     *
     * @param ble 扫描到的设备
     */
    @Override
    public void onResult(BleBase ble) {
        // Each scan hit goes to the adapter unfiltered, so the adapter alone decides how the list
        // changes.
        adapter.addOrUpdateDevice(ble);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RecyclerBinding2.inflate(LayoutInflater.from(this));
        setContentView(binding.getRootView());
        init();
        // Registered after init, so event handlers find waitDialog and bleSearch already built.
        EventUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed so it does not outlive the activity window; scanning
        // is then stopped.
        if (waitDialog != null && waitDialog.isShowing())
            waitDialog.dismiss();
        //停止蓝牙扫描
        bleSearch.stopScan();

        EventUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean eventBean) {
        if (eventBean instanceof ChangesDeviceEvent) {
            // State 2 (connected) shows a toast and closes. State -2 shows an error, cancels the
            // wait dialog and restarts the scan through bleSearch directly, without the spinner or
            // message 101 that startSearch adds. All other states are ignored.
            switch (((ChangesDeviceEvent) eventBean).getBleStatus().getState()) {
                case 2:
                    //已连接
                    ToastUtils.showSuccess(R.string.connecting_success);
                    onBackPressed();
                    break;
                case -2:
                    //连接失败，重新扫描
                    ToastUtils.showError(R.string.connect_failed_rescan);
                    waitDialog.cancel();
                    bleSearch.startScan(this);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanning restarts on every resume: the first one after onCreate and each return from
        // another screen.
        startSearch();
    }
}
