/*
 * Drives the device settings page: a two-column grid of device menu items, a connection and
 * battery header, pickers for reminder mode and screen-on time, and the firmware update check.
 * Bluetooth and app events reach onEvent, which updates the cached connection and battery state,
 * reloads the menu or settings, starts an automatic firmware check, or uploads dial screen data. A
 * firmware check stores its trigger in firmwareCheckType, sends a request through ApiClient, and
 * finishes in onSuccess via checkFirmwareUpdate, which shows the upgrade dot or opens the update
 * screen. User settings live in watchBean; each change is saved through getBleSpUtils().saveWatch
 * and, for some items, also sent to the watch. onCreateView must build the dialogs and adapter
 * before onResume calls loadDeviceState and refreshSettings.
 */
package com.rd.tengfei.ui.main.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.rd.rdbluetooth.bean.WatchBean;
import com.rd.rdbluetooth.bean.WatchDialBean;
import com.rd.rdbluetooth.bean.event.BatteryEvent;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.bean.event.EventBean;
import com.rd.rdbluetooth.bean.event.SyncDataEvent;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdbluetooth.main.BleServiceLauncher;
import com.rd.rdbluetooth.main.DeviceCommandDispatcher;
import com.rd.rdhttp.bean.FailBean;
import com.rd.rdhttp.bean.ResponseBean.FirmwareUpdate_Bean;
import com.rd.rdhttp.bean.postBean.FirmwareUpdateBean;
import com.rd.rdhttp.bean.SuccessBean;
import com.rd.rdhttp.bean.postBean.WatchDialNewBean;
import com.rd.rdhttp.main.ApiClient;
import com.rd.rdutils.LocationUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.PickerOptions;
import com.rd.rdutils.bluetooth.BleUtils;
import com.rd.rdutils.firmware.FirmwareInfo;
import com.rd.rdutils.firmware.FirmwareUtils;
import com.rd.rdutils.statusbar.StatusBarHelper;
import com.rd.rdutils.toast.ToastUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.ListPageBinding;
import com.rd.tengfei.adapter.settings.SettingAdapter;
import com.rd.tengfei.adapter.settings.SettingItem;
import com.rd.tengfei.dialog.BLEDialog;
import com.rd.tengfei.dialog.ConfirmDialog;
import com.rd.tengfei.dialog.SinglePickerDialog;
import com.rd.tengfei.ui.addressbook.AddressBookActivity;
import com.rd.tengfei.ui.base.BaseFragment;
import com.rd.tengfei.ui.base.permission.PermissionType;
import com.rd.tengfei.ui.clock.AlarmClockActivity;
import com.rd.tengfei.ui.ecg.EcgActivity;
import com.rd.tengfei.ui.firmware.RuFirmwareUpdateActivity;
import com.rd.tengfei.ui.history.TempActivity;
import com.rd.tengfei.ui.history.breathe.BreatheActivity;
import com.rd.tengfei.ui.main.MainActivity;
import com.rd.tengfei.ui.notifications.NotificationsActivity;
import com.rd.tengfei.ui.setting.AutoHeartActivity;
import com.rd.tengfei.ui.setting.BluetoothCallActivity;
import com.rd.tengfei.ui.setting.CameraActivity;
import com.rd.tengfei.ui.setting.DrinkingActivity;
import com.rd.tengfei.ui.setting.NotDisturbActivity;
import com.rd.tengfei.ui.setting.SearchDeviceActivity;
import com.rd.tengfei.ui.setting.SedentaryActivity;
import com.rd.tengfei.ui.watchdial.WatchDialActivity;

import java.util.Locale;

public class MainDeviceFragment extends BaseFragment implements ApiClient.ResultListener {

    private ListPageBinding binding;

    /**
     * Created in initRecyclerView; many handlers use it without a null check, so they assume
     * onCreateView has run.
     */
    private SettingAdapter deviceAdapter;
    private ConfirmDialog tipDialog;
    private BLEDialog bleDialog;
    private SinglePickerDialog remindModePicker;
    private SinglePickerDialog brightTimePicker;
    /**
     * Latest connection snapshot; every connection-dependent action checks it for null and for
     * isAuthenticated before use.
     */
    private ChangesDeviceEvent changesDeviceEvent;
    private BatteryEvent batteryEvent;
    private ApiClient presenter;

    /**
     * Trigger of the current firmware check: 0 comes from the automatic check after a sync and 1
     * from tapping the firmware item. checkFirmwareUpdate uses it to decide whether to open the
     * update screen or show a toast, then resets it to 0.
     */
    private int firmwareCheckType = 0;
    /**
     * Cached watch settings. refreshSettings reloads it from storage, and each handler that edits
     * it saves it back right away.
     */
    private WatchBean watchBean = new WatchBean();
    /**
     * Custom dial screen data. It is restored from saved state, reloaded in uploadWatchDialScreen,
     * and cleared in resetFirmwareState. pushDial uses isHaveData to choose its branch.
     */
    private WatchDialBean watchDialBean = new WatchDialBean();
    private Gson gson = new Gson();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.info("MainDeviceFragment onActivityCreated()");
        // Restores the dial bean that onSaveInstanceState wrote as JSON. If parsing yields null, a
        // fresh empty bean is used, so the field is never left null.
        if (savedInstanceState != null) {
            String temp = savedInstanceState.getString("WATCH_DIAL_BEAN");
            if (!NumberUtils.isEmpty(temp)) {
                watchDialBean = gson.fromJson(temp, WatchDialBean.class);
                if (watchDialBean == null)
                    watchDialBean = new WatchDialBean();
            }
        }
    }

    /**
     * 搜索模块需要的权限结果回调
     *
     * @param permission 权限类型
     * @param ok         权限结果
     */
    private void onSearchPermissionResult(PermissionType permission, boolean ok) {
        // A granted permission is not enough: Bluetooth must be on and system location enabled
        // before the search screen opens. Otherwise nothing happens here.
        if (ok && bleDialog.checkBluetooth() && LocationUtils.isLocationEnabled(getBaseActivity())) {
            getBaseActivity().openActivity(SearchDeviceActivity.class, false);
        }
    }

    /**
     * 重连设备需要的权限结果回调
     *
     * @param permission 权限类型
     * @param ok         权限结果
     */
    private void onMainPermissionResult(PermissionType permission, boolean ok) {
        // Same gate as the search flow, but it starts the host MainActivity's scan screen instead,
        // so the host must be a MainActivity.
        if (ok && bleDialog.checkBluetooth() && LocationUtils.isLocationEnabled(getBaseActivity())) {
            ((MainActivity) getBaseActivity()).startScanActivity();
        }
    }

    /**
     * 打开关闭拍照
     *
     * @param enable 是否打开
     */
    private void setTakePhotoEnabled(boolean enable) {
        // When no device is authenticated, the switch is pushed back to the stored camera value.
        // This undoes the user's toggle in the UI.
        if (changesDeviceEvent == null || !changesDeviceEvent.getBleStatus().isAuthenticated()) {
            ToastUtils.showNormal(R.string.device_not_connected);
            deviceAdapter.setSwitchState(SettingItem.takePhoto, true, watchBean.isCamera());
            return;
        }
        if (enable) {
            // Enabling does not flip the switch yet. The switch turns on and the setting is saved
            // only in onTakePhotoPermissionResult once permission is granted. Disabling is saved
            // at once.
            getBaseActivity().getPermissionHelper().requestCameraPermission(this::onTakePhotoPermissionResult);
        } else {
            deviceAdapter.setSwitchState(SettingItem.takePhoto, true, false);
            watchBean.setCamera(false);
            getBaseActivity().getBleSpUtils().saveWatch(watchBean);
        }
    }

    /**
     * 拍照功能需要的权限结果回调
     *
     * @param permission 权限类型
     * @param ok         权限结果
     */
    private void onTakePhotoPermissionResult(@NonNull PermissionType permission, boolean ok) {
        if (ok) {
            deviceAdapter.setSwitchState(SettingItem.takePhoto, true, true);
            watchBean.setCamera(true);
            getBaseActivity().getBleSpUtils().saveWatch(watchBean);
        }
    }

    /**
     * 处理设备连接状态变化
     *
     * @param event 蓝牙设备变化事件
     */
    private void handleDeviceChange(ChangesDeviceEvent event) {
        changesDeviceEvent = event;
        // The header shows both connection and battery, so it is refreshed with the stored
        // batteryEvent, which may still be the value from the last battery event.
        if (binding != null) {
            binding.contentBinding.deviceState.setDeviceState(event, batteryEvent);
        }
        if (event != null) {
            switch (event.getBleStatus().getState()) {
                // State -2 removes the stored dial data, hides the upgrade dot and reloads the
                // menu with a null event.
                case -2:
                    // 重置升级相关信息
                    resetFirmwareState();
                    refreshDeviceAdapter(null);
                    break;

                // State 3 shows the upgrade dot when the device's firmware version info is
                // incomplete, without waiting for a server check.
                case 3:
                    // 视图尚未创建时跳过处理
                    if (binding == null) {
                        return;
                    }
                    if (!event.getBleBase().isFirmwareComplete()) {
                        deviceAdapter.setSpotVisible(SettingItem.firmwareUpgrade, true);
                    } else {
                        deviceAdapter.setSpotVisible(SettingItem.firmwareUpgrade, false);
                    }
                    break;
            }
        }
    }

    private void refreshDeviceAdapter(ChangesDeviceEvent event){
        // Both the view and the adapter must exist. Events arriving before onCreateView or after
        // the view is gone are ignored here.
        if(binding != null && deviceAdapter != null){
            deviceAdapter.loadItemsForDevice(event);
        }
    }

    /**
     * 恢复固件升级相关状态，设备断开连接时执行
     */
    private void resetFirmwareState() {
        // Dial data in storage and in memory is cleared even when there is no view. Only the dot
        // update depends on binding.
        if (binding != null) {
            deviceAdapter.setSpotVisible(SettingItem.firmwareUpgrade, false);
        }
        getBaseActivity().getBleSpUtils().removeWatchDial();
        watchDialBean.clear();
    }

    /**
     * 收到固件升级检查结果，这里进行处理
     */
    private void checkFirmwareUpdate(FirmwareInfo server, String url) {
        // Decision order: incomplete version info first, then a server version newer than the
        // device's, then up to date. Example: tap the firmware item (type 1) with a newer server
        // version on platform 3, and the dot appears and the update screen opens. The automatic
        // check (type 0) only sets the dot.
        if (changesDeviceEvent != null) {
            int platform = changesDeviceEvent.getBleBase().getFirmwarePlatform();
            FirmwareInfo current = FirmwareUtils.parse(changesDeviceEvent.getBleBase().getFirmwareVersionInfo());
            LogUtils.debug("FirmwareUtils oldBean:" + gson.toJson(current));
            LogUtils.debug("FirmwareUtils isFirmwareComplete:" + changesDeviceEvent.getBleBase().isFirmwareComplete());
            LogUtils.debug("FirmwareUtils isVersionNew:" + FirmwareUtils.isNewer(server, current));
            if (!changesDeviceEvent.getBleBase().isFirmwareComplete()) {
                // 设备固件版本信息不完整，显示固件升级提醒
                deviceAdapter.setSpotVisible(SettingItem.firmwareUpgrade, true);
                // With incomplete info, only type 2 opens the update screen; types 0 and 1 just
                // show the dot.
                if (firmwareCheckType == 2) {
                    openFirmwareUpdate(platform, url, server, current);
                }
            } else if (FirmwareUtils.isNewer(server, current)) {
                deviceAdapter.setSpotVisible(SettingItem.firmwareUpgrade, true);
                if (firmwareCheckType == 1) {
                    openFirmwareUpdate(platform, url, server, current);
                }
            } else {
                deviceAdapter.setSpotVisible(SettingItem.firmwareUpgrade, false);
                if (firmwareCheckType == 1) {
                    ToastUtils.showNormal(R.string.latest_version);
                }
            }
        }
        // Reset even when no device event exists, so the next server response with no new trigger
        // counts as an automatic check.
        firmwareCheckType = 0;
    }


    /**
     * 上传自定义表盘的屏幕信息
     */
    @SuppressLint("DefaultLocale")
    private void uploadWatchDialScreen() {
        // The assignment inside the condition reloads watchDialBean from storage. Because of
        // short-circuiting, this happens only when an authenticated device exists; the upload is
        // skipped when the stored bean has no data.
        if (changesDeviceEvent == null || !changesDeviceEvent.getBleStatus().isAuthenticated()
                || !(watchDialBean = getBaseActivity().getBleSpUtils().getWatchDial()).isHaveData()) {
            return;
        }
        WatchDialNewBean bean = new WatchDialNewBean();
        // Locale.ENGLISH keeps ASCII digits; a 240 by 280 screen becomes "240*280".
        bean.setScreenSize(String.format(Locale.ENGLISH, "%d*%d", watchDialBean.getWidth(), watchDialBean.getHeight()));
        bean.setScreenType(String.valueOf(watchDialBean.getShape()));
        // Device type is 0 for MTK devices and 1 for all others.
        bean.setDeviceType(changesDeviceEvent.getBleBase().isMtkDevice() ? 0 : 1);
        if (presenter != null) {
            presenter.getRequest(bean);
        }
    }

    private void openFirmwareUpdate(int platform, String url, FirmwareInfo server, FirmwareInfo current) {
        Intent intent = null;
        // Only platform 3 maps to an update activity. For any other platform the intent stays null
        // and nothing is started.
        switch (platform) {
            case 3:
                intent = new Intent(getBaseActivity(), RuFirmwareUpdateActivity.class);
                break;
        }
        if (intent != null) {
            // The update screen reads these three extras: current version, server version, and
            // download path.
            intent.putExtra("OLD_FIRMWARE_VER_KEY", current);
            intent.putExtra("NEW_FIRMWARE_VER_KEY", server);
            intent.putExtra("FM_DOWNLOAD_PATH", url);
            startActivity(intent);
        }
    }

    /**
     * 初始化并获取当前设备状态
     */
    private void loadDeviceState() {
        batteryEvent = getBaseActivity().getApp().getBatteryEvent();
        changesDeviceEvent = getBaseActivity().getApp().getChangesDeviceEvent();
        // The menu is loaded for the current device before handleDeviceChange adjusts it. For
        // state -2 that method reloads it again with null.
        refreshDeviceAdapter(changesDeviceEvent);
        handleDeviceChange(changesDeviceEvent);
    }

    /**
     * 创建初始化设备菜单列表视图
     */
    private void initRecyclerView() {
        deviceAdapter = new SettingAdapter(getBaseActivity());
        // Two equal vertical columns; items of different heights are packed in staggered order.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(deviceAdapter);
        deviceAdapter.setSwitchCheckedChangeListener(this::onItemSwitchChanged);
        deviceAdapter.setOnDeviceItemClickListener(this::onDeviceItemClick);
    }

    /**
     * 创建设备菜单项上的各种对话框
     */
    @SuppressLint("DefaultLocale")
    private void initDialogs() {
        bleDialog = new BLEDialog(getBaseActivity());

        // 自适应顶部状态栏高度
        StatusBarHelper.fitViewToStatusBar(getBaseActivity(), binding.divider);

        // 搜索设备
        binding.contentBinding.deviceState.setListener(this::onScanClick);

        // 重连设备
        binding.contentBinding.statusText.setOnClickListener(this);

        // 蓝牙未开启时的提示对话框
        tipDialog = new ConfirmDialog(getBaseActivity());
        // One confirm dialog serves both the search and the reconnect prompts. Callers set its
        // message right before showing it, and confirming runs openBluetoothSettings.
        tipDialog.setConfirmListener(this::openBluetoothSettings);

        // 提醒方式
        remindModePicker = new SinglePickerDialog(
                getBaseActivity(),
                PickerOptions.getAlarmModeOptions(getBaseActivity()),
                getString(R.string.notify_mode),
                "",
                this::onRemindModeSelected
        );

        // 亮屏时间
        brightTimePicker = new SinglePickerDialog(
                getBaseActivity(),
                PickerOptions.getMinuteOptions(),
                getString(R.string.bright_time),
                getString(R.string.second),
                this::onBrightTimeSelected
        );
    }

    /**
     * 从本地获取需要显示的设置内容
     */
    @SuppressLint("DefaultLocale")
    private void refreshSettings() {
        watchBean = getBaseActivity().getBleSpUtils().getWatch();
        // The stored reminder mode is used as an index into the picker's option list, so it must
        // stay within that list's range.
        deviceAdapter.setHint(SettingItem.notifyMode, remindModePicker.getItems().get(watchBean.getRemindModel()));
        // Example: a screen-on time of 5 shows as "5" followed by the localized seconds label.
        deviceAdapter.setHint(SettingItem.brightTime, String.format(Locale.ENGLISH, "%d%s", watchBean.getBrightTime(), getString(R.string.second)));
        deviceAdapter.setSwitchState(SettingItem.takePhoto, true, watchBean.isCamera());
        deviceAdapter.setSwitchState(SettingItem.weatherPush, true, watchBean.isWeather());
        deviceAdapter.setSwitchState(SettingItem.raiseBright, true, watchBean.isHandBright());
    }

    private void onItemSwitchChanged(SettingItem item, boolean state) {
        if (item == SettingItem.takePhoto) {
            setTakePhotoEnabled(state);
        }
    }

    /**
     * 设备菜单项被点击时的各种流程处理
     *
     * @param item SettingItem
     */
    private void onDeviceItemClick(SettingItem item) {
        // 开关通知
        if (item == SettingItem.notifications) {
            getBaseActivity().openActivity(NotificationsActivity.class, false);
            return;
        }
        // 蓝牙通话
        if (item == SettingItem.bluetoothCall) {
            getBaseActivity().openActivity(BluetoothCallActivity.class, false);
            return;
        }
        // Notifications and Bluetooth calls open without a connection, because they are handled
        // above. Every item below needs an authenticated device.
        if (changesDeviceEvent == null || !changesDeviceEvent.getBleStatus().isAuthenticated()) {
            ToastUtils.showNormal(R.string.device_not_connected);
            return;
        }
        switch (item) {
            // 拍照
            case takePhoto:
                // On Nordic devices the camera item opens the camera screen after enabling notify,
                // but only if the camera setting is already on. Other devices toggle the setting
                // instead.
                if (changesDeviceEvent.getBleBase().isNordicDevice()) {
                    if (watchBean.isCamera()) {
                        DeviceCommandDispatcher.setNotifyOn(getBaseActivity(), getBaseActivity().getApp().getChangesDeviceEvent());
                        getBaseActivity().openActivity(CameraActivity.class, false);
                    } else {
                        ToastUtils.showInfo(R.string.camera_switched_off);
                    }
                } else {
                    setTakePhotoEnabled(!watchBean.isCamera());
                }
                break;
            // 寻找设备
            case findDevice:
                DeviceCommandDispatcher.sendSync(getBaseActivity(), changesDeviceEvent);
                break;
            // 久坐提醒
            case sedentary:
                getBaseActivity().openActivity(SedentaryActivity.class, false);
                break;
            // 喝水提醒
            case drinkNotify:
                getBaseActivity().openActivity(DrinkingActivity.class, false);
                break;
            // 提醒方式
            case notifyMode:
                remindModePicker.showAt(watchBean.getRemindModel());
                break;
            // 闹钟
            case notifyAlarm:
                getBaseActivity().openActivity(AlarmClockActivity.class, false);
                break;
            // 亮屏时间
            case brightTime:
                brightTimePicker.showFor(String.valueOf(watchBean.getBrightTime()));
                break;
            // 抬手亮屏
            case raiseBright:
                // The new value comes from inverting the switch as currently shown, not the stored
                // field. It is saved locally before being sent to the device.
                watchBean.setHandBright(!deviceAdapter.isSwitchOn(SettingItem.raiseBright));
                getBaseActivity().getBleSpUtils().saveWatch(watchBean);
                deviceAdapter.setSwitchState(SettingItem.raiseBright, true, watchBean.isHandBright());
                DeviceCommandDispatcher.setNordicSwitch(getBaseActivity(), changesDeviceEvent, watchBean.isHandBright());
                break;
            // 心率检测
            case heartCheck:
                getBaseActivity().openActivity(AutoHeartActivity.class, false);
                break;
            // 心电检测
            case ecgCheck:
                // ECG and firmware upgrade are both refused on low battery; this reads
                // batteryEvent directly.
                if (batteryEvent.isLowPower()) {
                    ToastUtils.showInfo(R.string.low_battery);
                } else {
                    getBaseActivity().openActivity(EcgActivity.class, false);
                }
                break;
            // 天气推送
            case weatherPush:
                // Weather push is only flipped in the UI and saved locally; nothing is sent to the
                // device from this handler.
                boolean value = deviceAdapter.isSwitchOn(SettingItem.weatherPush);
                deviceAdapter.setSwitchState(SettingItem.weatherPush, true, !value);
                watchBean.setWeather(!value);
                getBaseActivity().getBleSpUtils().saveWatch(watchBean);
                break;
            // 查看体温
            case temperature:
                getBaseActivity().openActivity(TempActivity.class, false);
                break;
            // 呼吸训练
            case breathe:
                getBaseActivity().openActivity(BreatheActivity.class, false);
                break;
            // 勿扰模式
            case notDisturb:
                getBaseActivity().openActivity(NotDisturbActivity.class, false);
                break;
            // 通讯录
            case addressBook:
                getBaseActivity().openActivity(AddressBookActivity.class, false);
                break;
            // WatchDial
            case pushDial:
                // With stored dial data the dial screen opens; without it, sendStartMeasure is
                // sent to the device instead.
                if (watchDialBean.isHaveData()) {
                    getBaseActivity().openActivity(WatchDialActivity.class, false);
                } else {
                    DeviceCommandDispatcher.sendStartMeasure(getBaseActivity(), changesDeviceEvent);
                }
                break;
            // Firmware
            case firmwareUpgrade:
                if (batteryEvent.isLowPower()) {
                    ToastUtils.showInfo(R.string.low_battery);
                } else {
                    // Type 1 marks a user-started check, so checkFirmwareUpdate can open the
                    // update screen or show the "latest version" toast.
                    startFirmwareCheck(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 搜索按钮被点击
     */
    private void onScanClick() {
        // Bluetooth must be on before location permission is requested. Otherwise the shared
        // dialog explains that Bluetooth is off.
        if (new BleUtils(getBaseActivity()).isEnabled()) {
            getBaseActivity().getPermissionHelper().requestLocationPermission(this::onSearchPermissionResult);
        } else {
            tipDialog.setMessage(R.string.bluetooth_off_search);
            tipDialog.show();
        }
    }

    /**
     * 蓝牙未开启时的确认处理
     */
    private void openBluetoothSettings() {
        // Acts only when Bluetooth is still off and a device event exists; in that case it asks
        // the BLE service to unbind that device.
        if (new BleUtils(getBaseActivity()).isEnabled() || changesDeviceEvent == null) {
            return;
        }
        BleServiceLauncher.sendUnbind(getBaseActivity(), changesDeviceEvent.getBleBase());
    }

    private void onRemindModeSelected(String value) {
        // The picker's selected index is stored, not the label string passed in, because
        // refreshSettings maps the index back to a label.
        int pos = remindModePicker.getSelectedIndex();
        watchBean.setRemindModel(pos);
        // Saved locally before sending, so the choice persists even when the send fails and the
        // "not connected" toast appears.
        getBaseActivity().getBleSpUtils().saveWatch(watchBean);
        deviceAdapter.setHint(SettingItem.notifyMode, remindModePicker.getItems().get(watchBean.getRemindModel()));
        if (DeviceCommandDispatcher.setNordicIntSetting(getBaseActivity(), getBaseActivity().getApp().getChangesDeviceEvent(), pos)) {
            ToastUtils.showSuccess(R.string.save_success);
        } else {
            ToastUtils.showNormal(R.string.device_not_connected);
        }
    }

    private void onBrightTimeSelected(String seconds) {
        // The picked label is parsed to seconds, for example "10" becomes 10, then it is saved,
        // shown, and sent the same way as the reminder mode.
        int second = NumberUtils.toInt(seconds);
        watchBean.setBrightTime(second);
        getBaseActivity().getBleSpUtils().saveWatch(watchBean);
        deviceAdapter.setHint(SettingItem.brightTime, String.format(Locale.ENGLISH, "%d%s", watchBean.getBrightTime(), getString(R.string.second)));
        if (DeviceCommandDispatcher.setMtkIntSetting(getBaseActivity(), getBaseActivity().getApp().getChangesDeviceEvent(), watchBean.getBrightTime())) {
            ToastUtils.showSuccess(R.string.save_success);
        } else {
            ToastUtils.showNormal(R.string.device_not_connected);
        }
    }


    /**
     * 处理设备相关事件
     *
     * @param event EventBean，有多种子类
     */
    public void onEvent(EventBean event) {
        if (event == null) {
            return;
        }
        if (event instanceof ChangesDeviceEvent) {
            // 设备连接发生变化
            handleDeviceChange((ChangesDeviceEvent) event);
        } else if (event instanceof SyncDataEvent) {
            // 设备数据同步情况
            int state = ((SyncDataEvent) event).getState();
            // Sync states 2 and 3 reload the menu and start an automatic firmware check (type 0).
            switch (state) {
                case 2:
                case 3:
                    // 设备数据同步出现结果，刷新菜单
                    refreshDeviceAdapter(changesDeviceEvent);
                    // 检查设备固件更新
                    startFirmwareCheck(0);
                    break;
            }
        } else if (event instanceof BatteryEvent) {
            // 设备电量改变事件
            batteryEvent = (BatteryEvent) event;
            if (binding != null) {
                // Only the header changes on a battery update; the cached batteryEvent is what the
                // low-battery checks read later.
                binding.contentBinding.deviceState.setDeviceState(changesDeviceEvent, batteryEvent);
            }
        } else if (event instanceof OtherEvent) {
            switch (((OtherEvent) event).getState()) {
                // 1008 reloads watchBean from storage into the switches and hints; 1007 uploads
                // the dial screen info.
                case 1008:       // 重新获取设置数据
                    refreshSettings();
                    break;
                case 1007:     // 上传表盘屏幕信息
                    uploadWatchDialScreen();
                    break;
            }
        }
    }

    /**
     * 主界面创建
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.info("MainDeviceFragment onCreateView()");
        binding = ListPageBinding.inflate(inflater, container, false);
        // initDialogs must run first because refreshSettings reads remindModePicker. presenter is
        // created last, and both senders skip the request while it is null.
        initDialogs();
        initRecyclerView();
        presenter = new ApiClient(getBaseActivity(), this);
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saved only when the dial bean has data; onActivityCreated restores it under the same
        // key.
        if (watchDialBean.isHaveData()) {
            outState.putString("WATCH_DIAL_BEAN", gson.toJson(watchDialBean));
        }
        super.onSaveInstanceState(outState);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 重连设备
            case R.id.statusText:
                // Reconnect follows the same pattern as search, but requests the connect
                // permission and uses a different dialog message.
                if (new BleUtils(getBaseActivity()).isEnabled()) {
                    getBaseActivity().getPermissionHelper().requestConnectPermission(this::onMainPermissionResult);
                } else {
                    tipDialog.setMessage(R.string.bluetooth_off_connect);
                    tipDialog.show();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.info("MainDeviceFragment onResume()");
        // Device state loads before settings, so the menu matches the current device when
        // refreshSettings sets its switches and hints.
        loadDeviceState();
        refreshSettings();
    }

    @Override
    public void onSuccess(SuccessBean resultBean) {
        // Only the FirmwareUpdate path is handled; responses for other paths pass through without
        // action.
        switch (resultBean.getPathsEnum()) {
            case FirmwareUpdate:
                FirmwareUpdate_Bean updateBean = (FirmwareUpdate_Bean) resultBean.getDataBean();
                // The server's version string is parsed the same way as the device's, so
                // FirmwareUtils.isNewer compares like with like.
                FirmwareInfo server = FirmwareUtils.parse(updateBean.getVersion());
                LogUtils.debug("FirmwareUtils newBean:" + gson.toJson(server));
                checkFirmwareUpdate(server, updateBean.getFilePath());
                break;
        }
    }

    @Override
    public void onFailure(FailBean failBean) {
    }

    public void startFirmwareCheck(int type) {
        // The trigger is stored before the early returns, and the dot is hidden before the
        // request. If no request is sent, the dot stays hidden.
        firmwareCheckType = type;
        if (deviceAdapter != null) {
            deviceAdapter.setSpotVisible(SettingItem.firmwareUpgrade, false);
        }
        if (changesDeviceEvent == null || !changesDeviceEvent.getBleStatus().isAuthenticated() || !changesDeviceEvent.getDevicePlatform().isFirmwareUpgrade()) {
            return;
        }
        FirmwareInfo current = FirmwareUtils.parse(changesDeviceEvent.getBleBase().getFirmwareVersionInfo());
        // When the device firmware type parses as blank, no request is made, because the server
        // lookup is keyed by that type.
        if (current.getFirmwareType().equals("")) {
            return;
        }
        // The server's firmware of this type comes back in onSuccess (checkFirmwareUpdate).
        FirmwareUpdateBean bean = new FirmwareUpdateBean();
        bean.setRelation(current.getFirmwareType());
        if (presenter != null) {
            presenter.getRequest(bean);
        }
    }
}
