/*
 * Watches for one target device set through changeDevice and reports it to a single
 * BleScanCallback. The task runs each second on its own Timer through a 22-second cycle: for 16
 * ticks it asks the handler to start a scan when none runs, for the next 5 it stops any running
 * scan, then the counter resets. With the screen on or below API 26, the handler starts a callback
 * scan. With the screen off it starts an address-filtered PendingIntent scan through SearchBle3,
 * whose results return via onSearchResult. On even ticks it also checks the system's connected
 * devices for the target.
 */
package com.rd.rdbluetooth.utils.search;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.main.BluetoothLeService;
import com.rd.rdmtk.ServiceUuidMatcher;
import com.rd.rdnordic.NordicUuids;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.bluetooth.BleUtils;
import com.google.gson.Gson;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 每秒执行一次，周期性扫描指定设备并回调扫描结果。
 */
public class BleScanTask extends TimerTask implements ScreenReceive.ScreenListener {
    private BleScanCallback callback;
    private ScreenReceive screenReceiver;
    private BleUtils bleUtils;
    private BleBase targetBase;
    /**
     * Lengths in timer ticks: the scan window covers counter values 0 to 15, the wait window 16 to
     * 20.
     */
    private final int scanDuration = 15;
    private final int waitDuration = 5;
    /**
     * Position in the cycle, changed only by run on the timer thread.
     */
    private int currentSecond = 0;
    private Timer timer;
    private boolean isScan = true;//是否需要扫描目标设备
    private static String bleKey = "mBle";
    /**
     * When true, results are still gathered but dropped before reaching callback.
     */
    private boolean pause = false;
    private boolean running = false;//是否正在扫描
    private final BluetoothAdapter.LeScanCallback leScanCallback = (device, rssi, scanRecord) -> {
        BleScanTask.this.onLeScan(device, rssi, scanRecord);
    };

    /**
     * Modern scan path, also fed by onSearchResult. Hits from any other address or with no name
     * are dropped; the rest become a BleBase with Mtk and Nordic service flags.
     */
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            if (result == null) {
                return;
            }
            BluetoothDevice device = result.getDevice();
            if (!matchesTarget(device)) {
                return;
            }
            if (NumberUtils.isEmpty(device.getName())) {
                return;
            }
            BleBase base = new BleBase();
            base.setName(device.getName());
            base.setAddress(device.getAddress());
            base.setRssi(result.getRssi());
            List<UUID> uuids = BleUtils.parseUuids(result.getScanRecord().getBytes());
            base.setMtkDevice(ServiceUuidMatcher.containsService(uuids));
            base.setNordicDevice(NordicUuids.isUuidListValid(uuids));
            sendBaseMessage(base);
        }
    };
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 delivers a result, 0 starts scanning for the BleBase carried in the message,
            // and -1 stops everything.
            switch (msg.what) {
                //结果返回
                case 1: {
                    if (!pause) {
                        BleBase bleBase = getBaseFromMessage(msg);
                        if (bleBase != null && callback != null) {
                            callback.onResult(bleBase);
                        }
                    }
                }
                break;
                // 关闭搜索开启搜索
                case 0: {
                    BleBase bleBase = getBaseFromMessage(msg);
                    // Screen off on API 26 and up: the scan goes to SearchBle3, so results arrive
                    // through a PendingIntent rather than this process's callback.
                    if (!screenReceiver.isScreenOn()
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        //屏幕关闭时，只扫描指定设备
                        if (!bleUtils.isBleSupported() || !bleUtils.isEnabled() || null == bleBase) {
                            // With BLE unsupported, off or no target, running stays false, so the
                            // next tick in the scan window tries again.
                            running = false;
                            return;
                        }
                        running = true;
                        bleSearcher.startSearch(bleBase);
                    } else {
                        if (!bleUtils.isBleSupported() || !bleUtils.isEnabled() || null == bleBase) {
                            running = false;
                            return;
                        }
                        running = true;
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // Stopping first keeps the same callback from being registered
                                // twice.
                                bleUtils.getBluetoothAdapter().getBluetoothLeScanner().stopScan(scanCallback);
                                bleUtils.getBluetoothAdapter().getBluetoothLeScanner().startScan(ScanParams.getScanFilters(), ScanParams.getScanSettings(), scanCallback);
                            } else {
                                bleUtils.getBluetoothAdapter().stopLeScan(leScanCallback);
                                bleUtils.getBluetoothAdapter().startLeScan(leScanCallback);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                break;
                // 关闭搜索
                case -1: {
                    LogUtils.info("whatStop");
                    stopScan2();
                }
                break;
            }
        }
    };

    private SearchBle3 bleSearcher;

    /**
     * The one-second timer starts right away. Until changeDevice sets a target, ticks post no
     * start messages.
     */
    public BleScanTask(BluetoothLeService context, BleScanCallback callback) {
        this.callback = callback;
        //屏幕变化监听
        screenReceiver = new ScreenReceive(context);
        screenReceiver.setListener(this);
        bleUtils = new BleUtils(context);
        timer = new Timer();
        timer.schedule(this, 0, 1000);
        bleSearcher = new SearchBle3(context);
    }

    /**
     * Reads the BleBase that sendBaseMessage or run put under bleKey; null when absent.
     */
    private BleBase getBaseFromMessage(Message msg) {
        Bundle data = msg.getData();
        BleBase base = data.getParcelable(bleKey);
        return base;
    }

    /**
     * 匹配系统已连接的蓝牙，找到目标设备时回调结果。
     *
     * @param base
     */
    private void rescanTarget(BleBase base) {
        // A match sends the stored target bean rather than fresh scan data, so its RSSI is
        // whatever the target already held.
        List<BluetoothDevice> connectedDevices = bleUtils.getConnectedDevices();
        for (BluetoothDevice device : connectedDevices) {
            if (device.getAddress().equals(base.getAddress())) {
                sendBaseMessage(base);
                break;
            }
        }
    }

    /**
     * Accepts a device only when a target exists with a non-empty address exactly equal to the
     * device's address.
     */
    private boolean matchesTarget(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        if (targetBase == null) {
            return false;
        }
        String address = targetBase.getAddress();
        if (NumberUtils.isEmpty(address)) {
            return false;
        }
        if (!address.equals(device.getAddress())) {
            return false;
        }
        return true;
    }

    private void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (!matchesTarget(device)) {//过滤掉不是相同的设备
            return;
        }

        // Unnamed devices are skipped, as on the modern path.
        if (!TextUtils.isEmpty(device.getName())) {
            BleBase base = new BleBase();
            base.setName(device.getName());
            base.setAddress(device.getAddress());
            base.setRssi(rssi);
            List<UUID> uuids = BleUtils.parseUuids(scanRecord);
            base.setMtkDevice(ServiceUuidMatcher.containsService(uuids));
            base.setNordicDevice(NordicUuids.isUuidListValid(uuids));
            sendBaseMessage(base);
        }
    }

    /**
     * Every result goes to the handler as what 1, so delivery and the pause check happen on the
     * handler's thread.
     */
    private void sendBaseMessage(BleBase base) {
        LogUtils.debug(base.getName() + "=" + base.getAddress());
        Bundle data = new Bundle();
        data.putParcelable(bleKey, base);
        Message message = new Message();
        message.what = 1;
        message.setData(data);
        handler.sendMessage(message);
    }

    /**
     * 用于整合停止搜索
     */
    private void stopScan2() {
        LogUtils.debug("stopScan");
        // Clearing running first lets the next tick in the scan window start again. Below API 26
        // SearchBle3 is not used, so only the callback scan is stopped.
        running = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                bleSearcher.stopSearch();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                bleUtils.getBluetoothAdapter().getBluetoothLeScanner().stopScan(scanCallback);
            } else {
                bleUtils.getBluetoothAdapter().stopLeScan(leScanCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScreenChanged(boolean ifScreenOn) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
    }

    /**
     * Nothing starts here; the next tick in the scan window posts the start. A null target or
     * startSearch false stops scanning at once.
     */
    public void changeDevice(BleBase base, boolean startSearch) {
        targetBase = base;
        isScan = startSearch;
        LogUtils.info("changeDevice saveBleBase:" + new Gson().toJson(targetBase));
        if (null != targetBase && isScan) {
        } else {
            LogUtils.info("changeDevice stopScan()");
            stopScan2();
        }
    }

    @Override
    public void run() {
        // Scan window: while a scan runs, losing a precondition (BLE off, no target, search
        // disabled) posts a stop. When none runs and a target is wanted, a start carrying the
        // target bean is posted.
        if (currentSecond <= scanDuration) {
            if (running) {
                if (!bleUtils.isBleSupported() || !bleUtils.isEnabled() || targetBase == null || !isScan) {
                    handler.sendEmptyMessage(-1);
                }
            } else {
                if (null != targetBase && isScan) {
                    Bundle data = new Bundle();
                    data.putParcelable(bleKey, targetBase);
                    Message message = new Message();
                    message.setData(data);
                    message.what = 0;
                    handler.sendMessage(message);
                }
            }
            currentSecond++;
        } else if (currentSecond <= scanDuration + waitDuration) {
            if (running) {
                handler.sendEmptyMessage(-1);
            }
            currentSecond++;
        } else {
            // The tick that sees 21 only resets the counter to 0, so one cycle lasts 22 ticks.
            currentSecond = 0;
        }
        //匹配系统已连接的蓝牙
        if (currentSecond % 2 == 0 && null != targetBase && isScan) {
            rescanTarget(targetBase);
        }
        int mod = (currentSecond % 10);
        switch (mod) {
            case 0:
            case 1:
            case 3:
            case 5:
            case 9: {
            }
            break;
            default: {
            }
            break;
        }
    }


    /**
     * 释放资源
     */
    public void release() {
        // The timer is cancelled before the queue is cleared so no new ticks post afterwards; both
        // kinds of scan are stopped last.
        screenReceiver.release();
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        stopScan2();
    }

    /**
     * Takes the results that the screen-off scan of SearchBle3 delivers to the service, as the
     * in-process scan would.
     */
    public void onSearchResult(Intent intent) {
        // A missing list is ignored. The callback type defaults to all matches, and each result
        // runs through scanCallback, so the same address and name filters apply.
        List<ScanResult> results = intent.getParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT);
        if (results == null) {
            return;
        }
        int callbackType = intent.getIntExtra(BluetoothLeScanner.EXTRA_CALLBACK_TYPE, ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        for (ScanResult result : results) {
            scanCallback.onScanResult(callbackType, result);
        }
    }

    /**
     * Only delivery is affected; scanning and the cycle keep running while paused.
     */
    public void setCallbackPaused(boolean pause) {
        this.pause = pause;
    }

}
