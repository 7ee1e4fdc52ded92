/*
 * Manages the BLE connection to one bound device of either the MTK or the Nordic family, choosing
 * the stack from BleBase flags. A scan task looks for the saved binding device, and onResult hands
 * a matching address to connect. handleEvent takes each status change, saves the device on states
 * 2 and 3, restarts or stops the scan, and reposts the event. One ChangesDeviceEvent, deviceEvent,
 * holds the current device and status, and a Handler runs three 60-second timeouts that later
 * states cancel.
 */
package com.rd.rdbluetooth.main.connect;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.ble.BleStatus;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.bean.event.EventBean;
import com.rd.rdbluetooth.bean.event.SyncDataEvent;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdbluetooth.main.BluetoothLeService;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdbluetooth.utils.search.BleScanCallback;
import com.rd.rdbluetooth.utils.search.BleScanTask;
import com.rd.rdmtk.MtkUtils;
import com.rd.rdnordic.ble.NordicGattCallback;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.bluetooth.BleUtils;

public class BleConnectManager implements BleScanCallback {

    //event格式化 输出
    private Gson eventFormatter = new Gson();

    /**
     * Exposed publicly; the MTK stack reports back through mtkCallback, which holds this manager.
     */
    public MtkUtils mtkUtils;
    public NordicGattCallback nordicUtils;
    private NordicEventHandler nordicCallback;
    private BleUtils bleUtils;
    private BleSpUtils spUtils;
    public BleScanTask searchUtils;
    private MtkEventHandler mtkCallback;
    /**
     * Shared delay for all three handler timeouts: connect (what 0), manual connect (what 1) and
     * sync (what 2).
     */
    private int timeoutMs = 60000;
    public BluetoothLeService service;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // 连接超时，断开
                    disconnect();
                    break;
                case 1: // 手动连接超时
                    onConnectTimeout();
                    break;
                case 2: // 同步超时
                    if (deviceEvent == null) {
                        LogUtils.log("handleMessage syncWhat  deviceEvent == null");
                        return;
                    }
                    sync();
                    break;
            }
        }
    };

    /**
     * Current device and status, shared by every method here; it is replaced by connectDevice and
     * by each ChangesDeviceEvent passed to handleEvent.
     */
    public ChangesDeviceEvent deviceEvent;

    public BleConnectManager(BluetoothLeService service) {
        this.service = service;
        mtkUtils = new MtkUtils(service);
        mtkCallback = new MtkEventHandler(this);
        mtkUtils.setListener(mtkCallback);

        nordicCallback = new NordicEventHandler(this);
        nordicUtils = new NordicGattCallback(service, nordicCallback);

        bleUtils = new BleUtils(service);
        spUtils = new BleSpUtils(service);

        BleBase bindingDevice = spUtils.getBindingDevice();
        searchUtils = new BleScanTask(service, this);
        // With a saved binding device, status -1 is published and a scan for that device starts;
        // without one, deviceEvent stays null until a connect.
        if (bindingDevice != null) {
            BleStatus bleStatus = new BleStatus();
            bleStatus.setState(-1);
            deviceEvent = new ChangesDeviceEvent(bindingDevice, bleStatus);
            searchUtils.changeDevice(bindingDevice, true);
            EventUtils.post(deviceEvent);
        }

    }

    private void connect(BleBase bleBase) {

        LogUtils.log("connect");

        if (bleBase == null) {
            LogUtils.log("bleBase == null");
            return;
        }
        // Arms the 60 s connect timeout, which calls disconnect unless state 3 or -1 reaches
        // handleEvent first and removes it.
        handler.sendEmptyMessageDelayed(0, timeoutMs);
        if (deviceEvent == null) {
            BleStatus bleStatus = new BleStatus();
            deviceEvent = new ChangesDeviceEvent(bleBase, bleStatus);
        }
        deviceEvent.getBleStatus().setState(0);
        EventUtils.post(deviceEvent);
        // The stack is chosen from the stored event's device, while the remote device is looked up
        // by bleBase's address.
        if (deviceEvent.getBleBase().isMtkDevice()) {
            mtkUtils.connectDevice(bleUtils.getBluetoothAdapter().getRemoteDevice(bleBase.getAddress()));
        } else if (deviceEvent.getBleBase().isNordicDevice()) {
            nordicUtils.connectDevice(bleUtils.getBluetoothAdapter().getRemoteDevice(bleBase.getAddress()));
        }
    }

    @Override
    public void onResult(BleBase bleBase) {
        LogUtils.log("onLeScan=" + eventFormatter.toJson(bleBase));
        BleBase bindingDevice = spUtils.getBindingDevice();
        if (bindingDevice != null && bleBase != null) {
            // Only the saved binding device triggers a connect; any other scan result is just
            // logged.
            if (bindingDevice.getAddress().equals(bleBase.getAddress())) {
                try {
                    // Scanning is stopped before connecting, so the same device found again cannot
                    // start a second connect.
                    searchUtils.changeDevice(null, false);
                    connect(bleBase);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onOtherEvent(OtherEvent otherEvent) {
        LogUtils.log("otherEvent=" + otherEvent.getState());
        switch (otherEvent.getState()) {
            // 999 restarts the scan for the binding device, and -999 drops the current connection.
            case 999:
                BleBase bindingDevice = spUtils.getBindingDevice();
                searchUtils.changeDevice(bindingDevice, true);
                break;
            case -999:
                disconnect();
                break;
        }
    }

    public void connectDevice(BleBase bleBase) {
        if (bleBase == null) {
            LogUtils.log("bleBase == null");
            return;
        }
        // A new manual connect is refused while any device is tracked, unless its state is -2.
        if (deviceEvent != null) {
            if (deviceEvent.getBleStatus().getState() != -2) {
                LogUtils.log("deviceEvent != null");
                return;
            }
        }
        setScanning(false);
        mtkUtils.setSuspended(false);
        BleStatus bleStatus = new BleStatus();
        bleStatus.setState(0);
        deviceEvent = new ChangesDeviceEvent(bleBase, bleStatus);
        EventUtils.post(deviceEvent);

        // Uses what 1, so on expiry onConnectTimeout also unbinds the device instead of only
        // disconnecting.
        handler.sendEmptyMessageDelayed(1, timeoutMs);

        if (deviceEvent.getBleBase().isMtkDevice()) {
            // If that stack already holds a connection, it is only disconnected here and no new
            // connect starts; the new deviceEvent with state 0 has already been posted.
            if (mtkUtils.getConnectedDevice() != null) {
                mtkUtils.disconnect();
                return;
            }
            mtkUtils.connectDevice(bleUtils.getBluetoothAdapter().getRemoteDevice(bleBase.getAddress()));
        } else {
            if (nordicUtils.getGatt() != null) {
                nordicUtils.disconnect();
                return;
            }
            nordicUtils.connectDevice(bleUtils.getBluetoothAdapter().getRemoteDevice(bleBase.getAddress()));
        }
    }

    public void disconnect() {
        if (deviceEvent != null) {
            if (deviceEvent.getBleBase().isNordicDevice()) {
                nordicUtils.disconnect();
            } else if (deviceEvent.getBleBase().isMtkDevice()) {
                mtkUtils.disconnect();
            }
            // State -2 is kept, and any other state becomes -1, so an unbound device stays marked
            // as such after the disconnect.
            if (deviceEvent.getBleStatus().getState() == -2) {
                deviceEvent.getBleStatus().setState(-2);
            } else {
                deviceEvent.getBleStatus().setState(-1);
            }
            EventUtils.post(deviceEvent);
        } else {
            mtkUtils.disconnect();
            nordicUtils.disconnect();
        }
    }


    public void release() {
        // Disconnects before releasing the stacks, then clears all pending messages so no timeout
        // fires on a released manager.
        disconnect();
        mtkUtils.pushAllData();
        nordicUtils.release();
        searchUtils.release();
        handler.removeCallbacksAndMessages(null);
        mtkCallback.release();
    }

    public void handleEvent(EventBean eventBean) {
        if (eventBean != null) {
            if (eventBean instanceof ChangesDeviceEvent) {
                // Every status event replaces deviceEvent, so later timeouts and connects act on
                // the last reported device.
                deviceEvent = (ChangesDeviceEvent) eventBean;
                switch (deviceEvent.getBleStatus().getState()) {
                    case -1:

                        // A -1 for a device other than the saved binding device, or with nothing
                        // saved, becomes -2, which connectDevice treats as free for a new connect.
                        BleBase device = spUtils.getBindingDevice();
                        if (device != null) {
                            if (!device.getAddress().equals(deviceEvent.getBleBase().getAddress())) {
                                deviceEvent.getBleStatus().setState(-2);
                            }
                        } else {
                            deviceEvent.getBleStatus().setState(-2);
                        }

                        if (device != null) {
                            // The binding device is searched for again only while the adapter is
                            // enabled.
                            if (bleUtils.isEnabled()) {
                                searchUtils.changeDevice(device, true);
                            }
                        }
                        // Removes all three pending timeouts.
                        handler.removeCallbacksAndMessages(null);
                        break;
                    case 0:
                        searchUtils.changeDevice(null, false);
                        break;
                    case 2:
                        spUtils.saveCacheDeviceMac(deviceEvent.getBleBase());
                        break;
                    case 3:
                        spUtils.saveBindingDevice(deviceEvent.getBleBase());
                        searchUtils.changeDevice(null, false);
                        // Cancels both connect timeouts but keeps any pending sync timeout (what
                        // 2).
                        handler.removeMessages(1);
                        handler.removeMessages(0);
                        break;
                }
            } else if (eventBean instanceof SyncDataEvent) {
                // A SyncDataEvent with state 1 cancels the pending sync timeout. syncData relies
                // on this: it removes the old timeout here before scheduling a new one, so at most
                // one is pending.
                if (((SyncDataEvent) eventBean).getState() == 1) {
                    handler.removeMessages(2);
                }
            }
            // Each event, handled or not, is reposted after the local bookkeeping.
            EventUtils.post(eventBean);
        }
    }

    //开关扫描
    public void setScanning(boolean enable) {
        // The flag is BleServiceLauncher.sendSetSuspendRec's: true holds back the scan results.
        searchUtils.setCallbackPaused(enable);
    }

    //同步数据
    public void syncData(int syncWhat) {
        // Syncing needs a tracked, authenticated device; otherwise nothing is posted and no
        // timeout is armed.
        if (deviceEvent == null) {
            return;
        }
        if (!deviceEvent.getBleStatus().isAuthenticated()) {
            return;
        }
        // Clears the suspended flag so that sync, run by the timeout, can suspend again.
        mtkUtils.setSuspended(false);
        handleEvent(new SyncDataEvent(1, syncWhat));
        handler.sendEmptyMessageDelayed(2, timeoutMs);
    }

    // 暂停同步
    public void sync() {
        // The suspended flag makes repeated calls harmless: only the first call after a syncData
        // posts SyncDataEvent(2, 100).
        if (mtkUtils.isSuspended()) {// 已经暂停了同步
            return;
        }
        if (deviceEvent != null && deviceEvent.getBleStatus().isAuthenticated()) {
            handleEvent(new SyncDataEvent(2, 100));
        }

        mtkUtils.setSuspended(true);
    }

    // 连接超时回调
    public void onConnectTimeout() {
        if (deviceEvent != null) {
            if (deviceEvent.getBleBase().isNordicDevice()) {
                nordicUtils.disconnect();
            } else if (deviceEvent.getBleBase().isMtkDevice()) {
                mtkUtils.disconnect();
            }
            // Unlike disconnect, a timed-out manual connect unbinds the platform and marks the
            // device -2.
            deviceEvent.getDevicePlatform().unBind();
            deviceEvent.getBleStatus().setState(-2);
            EventUtils.post(deviceEvent);
        } else {
            mtkUtils.disconnect();
            nordicUtils.disconnect();
        }

        // Stops the search and removes the saved binding, so the constructor and case 999 find no
        // device to search for.
        searchUtils.changeDevice(null, true);
        spUtils.removeBindingDevice();
    }


}
