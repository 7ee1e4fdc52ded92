/*
 * Hosts the three-tab main screen, whose ViewPager pages come from MainPagerAdapter, and passes
 * Bluetooth events on to those pages. A scan started by startScanActivity comes back in
 * onActivityResult. That method stores the normalized address in oldBleBase, shows a 30-second
 * wait dialog and starts a BLE search. onResult connects once the search reports the same address,
 * and onEvent closes the dialog when the device state changes. currentTab is shared by onClick,
 * onCreate, onResume and the saved state, so the chosen tab survives recreation. onEvent also
 * drives sync progress, the find-phone overlay hint and a firmware retry dialog before forwarding
 * events to the pages.
 */
package com.rd.tengfei.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.bean.event.EventBean;
import com.rd.rdbluetooth.bean.event.SyncDataEvent;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.MySqlEvent;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdbluetooth.main.BleServiceLauncher;
import com.rd.rdbluetooth.main.DeviceCommandDispatcher;
import com.rd.rdbluetooth.utils.search.BleSearchCallback;
import com.rd.rdbluetooth.utils.search.RDBleSearch;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.toast.ToastUtils;
import com.rd.runlucky.bdnotification.binding.ViewPagerBinding;
import com.rd.tengfei.R;
import com.rd.tengfei.adapter.MainPagerAdapter;
import com.rd.tengfei.dialog.MessageDialog;
import com.rd.tengfei.dialog.PermissionDialog;
import com.rd.tengfei.dialog.WaitDialog;
import com.rd.tengfei.ui.base.BaseFragmentActivity;
import com.rd.tengfei.ui.main.fragment.MainHomeFragment;
import com.rd.tengfei.ui.setting.ScanActivity;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseFragmentActivity implements BleSearchCallback {
    private ViewPagerBinding binding;
    private MainPagerAdapter pagerAdapter;
    /**
     * Nearby-device search; each found device is delivered to onResult because startSearch is
     * given this activity as callback.
     */
    private RDBleSearch bleSearch;
    /**
     * Latest device-change event. onFloatingConfirm resends it, and the SyncDataEvent branch reads
     * its device from it.
     */
    private ChangesDeviceEvent changeEvent;
    /**
     * 连接功能相关
     */
    private WaitDialog connectDialog;
    /**
     * Shows synchronization text and progress; it is cancelled when sync reaches state 2 or 3.
     */
    private WaitDialog syncDialog;
    /**
     * 复用,要释放连接
     **/
    private BleBase oldBleBase;
    /**
     * Shown from onCreate through showIfNeeded.
     */
    private PermissionDialog scanDialog;
    /**
     * Built lazily by getFloatingDialog and reused afterwards.
     */
    private MessageDialog floatingDialog;

    /**
     * Built lazily by showFirmwareDialog and not cancelable, so it closes only through its
     * buttons.
     */
    private MessageDialog firmwareDialog;

    /**
     * 隐藏浮窗
     */
    private void diffHideFloatingDialog() {
        // Nothing to hide before getFloatingDialog has first built the dialog.
        if (floatingDialog == null) {
            return;
        }
        // The flag is cleared in every case past the null check. The dialog itself is cancelled
        // only on API 23+ while overlay permission is missing, the one case in which
        // diffShowDialog shows it.
        getApp().getFindPhoneState().setDialogShowing(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                if (floatingDialog.isShowing()) {
                    floatingDialog.cancel();
                }
            }
        }
    }

    private void diffShowDialog() {
        // Below API 23, or once overlays are permitted, nothing is shown. The flag is set only
        // when the dialog actually opens, so repeated find-phone events don't reopen it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                MessageDialog dialog = getFloatingDialog();
                if (!dialog.isShowing()) {
                    getApp().getFindPhoneState().setDialogShowing(true);
                    dialog.show();
                }
            }
        }
    }

    private MessageDialog getFloatingDialog() {
        if (null == floatingDialog) {
            // Created once, so hide and show calls always act on the same instance; confirming
            // runs onFloatingConfirm.
            floatingDialog = new MessageDialog(this, false);
            floatingDialog.setMessage(R.string.hint_floating);
            floatingDialog.setConfirmListener(this::onFloatingConfirm);
        }
        return floatingDialog;
    }


    private void initViews() {
        bleSearch = new RDBleSearch(this);
        scanDialog = new PermissionDialog(this);
        syncDialog = new WaitDialog(this);
        connectDialog = new WaitDialog(this);
        // When the connect dialog's timer runs out, cancelConnect unbinds the pending device and
        // stops the search.
        connectDialog.setTimeoutListener(this::cancelConnect);
        connectDialog.setTouchOutsideCancelable(false);
        binding.headerBinding.firstTab.setOnClickListener(this);
        binding.headerBinding.secondTab.setOnClickListener(this);
        binding.headerBinding.thirdTab.setOnClickListener(this);
        // onAttachFragment may already have created the adapter while fragments were restored, so
        // it is created here only if still missing.
        if (pagerAdapter == null) {
            pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        }
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setScanScroll(false);
        // All pages stay alive, so the adapter's three fragments remain attached for onEvent to
        // forward to.
        binding.viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages kept offscreen are not resumed again on selection, so the home fragment's
                // onResume is called directly when its page is chosen.
                Fragment fragment = pagerAdapter.getItem(position);
                if (fragment instanceof MainHomeFragment) {
                    ((MainHomeFragment) fragment).onResume();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onFloatingConfirm() {
        getApp().getFindPhoneState().setDialogShowing(false);
        // Resends the most recent ChangesDeviceEvent through the dispatcher after the user
        // confirms the overlay hint.
        DeviceCommandDispatcher.sendNordicOnly(this, changeEvent);
    }

    /**
     * 连接还没完成的时候,要取消
     */
    private void cancelConnect() {
        // Unbinding and clearing the target makes any later onResult only stop the search instead
        // of connecting.
        if (oldBleBase != null) {
            BleServiceLauncher.sendUnbind(this, oldBleBase);
            oldBleBase = null;
        }
        bleSearch.stopSearch();
    }

    private void onFirmwareRetry() {
        // Asks the second page to run its firmware check again.
        pagerAdapter.getSecondFragment().startFirmwareCheck(2);
    }

    /**
     * 变更tab
     */
    private void selectTab(int position) {
        // Stored before the binding check, so the tab is still applied by the next onResume when
        // views are not ready yet.
        currentTab = position;
        if (null == binding) {
            return;
        }
        binding.headerBinding.firstTab.setCk(position == 0);
        binding.headerBinding.secondTab.setCk(position == 1);
        binding.headerBinding.thirdTab.setCk(position == 2);
        // Switches without animation, and only when the page differs from the current one.
        if (position != binding.viewPager.getCurrentItem()) {
            binding.viewPager.setCurrentItem(position, false);
        }
    }

    private void showFirmwareDialog() {
        if (firmwareDialog == null) {
            firmwareDialog = new MessageDialog(this, false);
            firmwareDialog.setMessage(R.string.firmware_complete_error);
            firmwareDialog.setCancelable(false);
            firmwareDialog.setConfirmListener(this::onFirmwareRetry);
        }
        if (!firmwareDialog.isShowing()) {
            firmwareDialog.show();
        }
    }

    public void startScanActivity() {
        // Request code 101 routes the scan result to the connect branch of onActivityResult.
        startForResult(ScanActivity.class, 101);
    }

    @Override
    public void onResult(BleBase bleBase) {
        // With the dialog open and a target set, non-matching devices are ignored and the search
        // continues. In every other case the first result just stops the search.
        if (connectDialog.isShowing()) {
            if (oldBleBase != null) {
                if (oldBleBase.getAddress().equals(bleBase.getAddress())) {
                    //挺好找这个设备,这里得做两个工作,停止搜索和连接设备
                    bleSearch.stopSearch();
                    BleServiceLauncher.sendConnect(this, bleBase);
                }

            } else {
                bleSearch.stopSearch();
            }
        } else {
            bleSearch.stopSearch();
        }
    }

    /**
     * Time of the last back press in milliseconds; the starting 0 makes the first press only show
     * the hint.
     */
    private long lastBackPressTime = 0;
    /**
     * Selected tab index 0–2, restored from KEY_TAB_ID in onCreate and applied in onResume.
     */
    private int currentTab = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101 with RESULT_OK reaches the connect flow. Every other result, including
        // a cancelled scan, is handed to the third page.
        if (101 == requestCode && resultCode == RESULT_OK) {
            if (data != null) {
                // The scanned text is normalized first; an empty result shows an error toast
                // instead of searching.
                String deviceMac = NumberUtils.normalize(
                        data.getStringExtra("scanTextKey"));
                if (NumberUtils.isEmpty(deviceMac)) {
                    ToastUtils.showError(R.string.code_error);
                } else {
                    // If no connection state arrives first, the dialog's 30 000 ms timer triggers
                    // cancelConnect.
                    connectDialog.showMessageDelayed(
                            R.string.s1394, 30 * 1000L);
                    // Holds only the target address, which onResult compares against each found
                    // device.
                    oldBleBase = new BleBase();
                    oldBleBase.setAddress(deviceMac);
                    bleSearch.startSearch(this);
                }
            }
        } else {
            pagerAdapter.getThirdFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Fragments can attach before initViews runs, so the adapter is created here on demand to
        // receive them.
        if (pagerAdapter == null) {
            pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        }
        pagerAdapter.registerFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        // a second press within two seconds sends the app to the background
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            moveTaskToBack(true);
        } else {
            ToastUtils.showNormal(R.string._s_again);
        }
        // The timestamp updates on every press. Presses at 0 ms and 1500 ms send the task back,
        // while presses at 0 ms and 2500 ms show the hint twice.
        lastBackPressTime = System.currentTimeMillis();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The three header tabs map to pager positions 0, 1 and 2.
        switch (v.getId()) {
            case R.id.firstTab:
                selectTab(0);
                break;
            case R.id.secondTab:
                selectTab(1);
                break;
            case R.id.thirdTab:
                selectTab(2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.info("MainActivity onCreate");
        setTranslucentStatus(false);
        // binding must exist before initViews, which wires the header tabs and pager from it.
        binding = ViewPagerBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // Registered here and unregistered in onDestroy, so EventBus calls the onEvent methods
        // only while the activity exists.
        EventUtils.register(this);
        com.gyf.barlibrary.ImmersionBar mImmersionBar = com.gyf.barlibrary.ImmersionBar.with(this);
        mImmersionBar.J(R.color.blue_00A);
        mImmersionBar.L(true, 0.2f);
        mImmersionBar.W(true, 0.2f);
        mImmersionBar.E();
        initViews();
        // The tab is only read here; selectTab in onResume applies it once the pages exist.
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("KEY_TAB_ID");
        }
        // Out-of-range values fall back to the first tab, so a stored 5 becomes 0.
        if (currentTab < 0 || currentTab > 2) {
            currentTab = 0;
        }
        scanDialog.showIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.info("MainActivity onDestroy()");
        if (bleSearch != null) {
            bleSearch.stopSearch();
        }
        EventUtils.unregister(this);
        com.gyf.barlibrary.ImmersionBar mImmersionBar;
        mImmersionBar = com.gyf.barlibrary.ImmersionBar.with(this);
        mImmersionBar.n();
        // Also clears the find-phone flag, so it is not left set once the activity is gone.
        diffHideFloatingDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("DefaultLocale")
    public void onEvent(EventBean eventBean) {
        // A null event returns before anything, including the forwarding to the pages.
        if (eventBean == null) {
            return;
        }
        if (eventBean instanceof ChangesDeviceEvent) {
            changeEvent = (ChangesDeviceEvent) eventBean;
            // State 2 closes the connect dialog as a success. State -2 clears the target and
            // closes it as a failure. State -1 only hides the overlay hint. Both dialog-closing
            // paths stop the search only if the dialog was open.
            switch (changeEvent.getBleStatus().getState()) {
                case 2:
                    if (connectDialog.isShowing()) {
                        connectDialog.cancelDialog(true);
                        ToastUtils.showSuccess(R.string.connecting_success);
                        bleSearch.stopSearch();
                    }
                    break;
                case -2:
                    // The target is cleared even when no connect attempt was pending.
                    oldBleBase = null;
                    if (connectDialog.isShowing()) {
                        connectDialog.cancelDialog(false);
                        ToastUtils.showError(R.string.connecting_failed);
                        bleSearch.stopSearch();
                    }
                    diffHideFloatingDialog();
                    break;
                case -1:
                    diffHideFloatingDialog();
                    break;
            }
        } else if (eventBean instanceof SyncDataEvent) {
            SyncDataEvent syncDataEvent = (SyncDataEvent) eventBean;
            // Sync updates are dropped until a device-change event has arrived. This return also
            // skips the forwarding to the pages at the end.
            if (changeEvent == null) {
                return;
            }
            switch (syncDataEvent.getState()) {
                case 1:
                    // When isMtkDevice is true, a plain text with an ellipsis is shown. Otherwise
                    // a percentage is shown, so progress 40 gives the synchronization text
                    // followed by " 40%". Both pass a 60 000 ms duration.
                    if (changeEvent.getBleBase().isMtkDevice()) {
                        if (syncDialog != null) {
                            syncDialog.showTextDelayed(
                                    String.format(Locale.ENGLISH,
                                            "%s %s", getString(R.string.setting_data_synchronization),
                                            "..."),
                                    1000 * 60);
                        }
                    } else {
                        if (syncDialog != null) {
                            int progress = syncDataEvent.getProgress();
                            syncDialog.showTextDelayed(
                                    String.format(Locale.ENGLISH,
                                            "%s %d",
                                            getString(R.string.setting_data_synchronization),
                                            progress)
                                            + "%",
                                    1000 * 60);
                        }
                    }
                    break;
                case 2:
                case 3:
                    if (syncDialog != null) {
                        syncDialog.cancel();
                    }
                    // The success toast appears only when the final progress is above 0.
                    if (syncDataEvent.getProgress() > 0) {
                        ToastUtils.showSuccess(R.string.synchronization_ok);
                    }
                    break;
            }
        } else if (eventBean instanceof OtherEvent) {
            OtherEvent otherEvent = (OtherEvent) eventBean;
            switch (otherEvent.getState()) {
                // Find-phone on shows the overlay hint, find-phone off hides it, and an incomplete
                // firmware state opens the retry dialog.
                case 9001:
                    LogUtils.debug( "STATE_FIND_PHONE_ON");
                    diffShowDialog();
                    break;
                case 9000:
                    LogUtils.debug( "STATE_FIND_PHONE_OFF");
                    diffHideFloatingDialog();
                    break;
                case 99005:
                    LogUtils.debug( "STATE_FIRMWARE_NOT_COMPLETE");
                    showFirmwareDialog();
                    break;
            }
        }
        // Every event that gets this far reaches all three pages; the third page uses a
        // differently named handler.
        pagerAdapter.getFirstFragment().onEvent(eventBean);
        pagerAdapter.getSecondFragment().onEvent(eventBean);
        pagerAdapter.getThirdFragment().onEventReceived(eventBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.info("MainActivity onResume");
        // Applies the saved or restored tab now that the views exist.
        selectTab(currentTab);
        // Each resume sends start, the SMS permission change and a false suspend flag to the
        // Bluetooth service.
        BleServiceLauncher.sendStart(this);
        BleServiceLauncher.sendSmsPermissionChange(this);
        BleServiceLauncher.sendSetSuspendRec(this, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreate reads back.
        outState.putInt("KEY_TAB_ID", currentTab);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MySqlEvent event) {
        // Database events go only to the first page.
        if (event != null) {
            pagerAdapter.getFirstFragment().onDbEvent(event);
        }
    }
}
