/*
 * Shared scanner that reports every named BLE device to all registered BleSearchCallback
 * listeners. Adding the first listener starts a one-second Timer that alternates about ten seconds
 * of scanning with five seconds of rest; removing the last one cancels it and stops the scan. Each
 * hit becomes a BleBase flagged by whether its advertised service UUIDs match the Mtk or Nordic
 * sets. It then passes through a Handler as a JSON string, so listeners run on the thread that
 * created the manager. Timer ticks also go through a Handler, which starts or stops the scanner.
 */
package com.rd.rdbluetooth.utils.search;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.ble.SearchBleBean;
import com.rd.rdmtk.ServiceUuidMatcher;
import com.rd.rdnordic.NordicUuids;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.bluetooth.BleUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class BleScanManager {
    /**
     * Kept in insertion order without duplicates; its size drives when the scan cycle starts and
     * stops.
     */
    private ArrayList<BleSearchCallback> listeners = new ArrayList<>();
    /**
     * Legacy callback used below API 23; newer platforms use scanCallback.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback;
    private static BleScanManager instance;
    private Timer scanTimer;
    /**
     * True during a scan period. Set by the timer thread and reset by stopAllTimers.
     */
    private boolean scanActive = false;
    private BleUtils bleUtils;
    private int elapsedSeconds = 0;
    private Timer stopTimer;
    /**
     * Rest period length in seconds; a scan period lasts until the counter reaches 10.
     */
    private int idleSeconds = 5;
    private String bleKey = "mBle";
    private Gson jsonUtils = new Gson();

    /**
     * Lazy singleton. The first caller's Context builds the BleUtils used for all later scans, and
     * contexts passed later are ignored.
     */
    public static BleScanManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BleScanManager.class) {
                if (instance == null) {
                    instance = new BleScanManager(context);
                }
            }
        }
        return instance;
    }

    private BleScanManager(Context context) {
        leScanCallback = (device, rssi, scanRecord) -> {
            onLeScan(device, rssi, scanRecord);
        };
        bleUtils = new BleUtils(context);
    }

    private void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        sendScanResult(device, rssi, scanRecord);
    }

    public void onIdle() {
    }

    public void clearState() {
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            if (result == null) {
                return;
            }
            BluetoothDevice device = result.getDevice();
            int rssi = result.getRssi();
            byte[] scanRecord = result.getScanRecord().getBytes();
            sendScanResult(device, rssi, scanRecord);
        }
    };

    /**
     * Returns false without scanning when BLE is unsupported or the adapter is off. Stopping
     * before starting keeps a callback left over from the previous period from being registered
     * twice. On API 23 and up the result is true once startScan returns; below that it is the
     * legacy call's result.
     */
    private boolean startScan2() {
        if (!bleUtils.isBleSupported()) {
            return false;
        }
        boolean enabled = bleUtils.isEnabled();
        if (!enabled) {
            return false;
        }
        onIdle();
        boolean startBle = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bleUtils.getBluetoothAdapter().getBluetoothLeScanner().stopScan(scanCallback);
            bleUtils.getBluetoothAdapter().getBluetoothLeScanner().startScan(ScanParams.getScanFilters(), ScanParams.getScanSettings(), scanCallback);
            startBle = true;
        } else {
            bleUtils.getBluetoothAdapter().stopLeScan(leScanCallback);
            startBle = bleUtils.getBluetoothAdapter().startLeScan(leScanCallback);
        }
        return startBle;
    }

    /**
     * Unnamed devices are dropped. The BleBase and raw record are serialized to JSON in a Bundle
     * and posted, so the scan callback only builds the message.
     */
    private void sendScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (TextUtils.isEmpty(device.getName())) {
            return;
        }
        Bundle bundle = new Bundle();
        BleBase base = new BleBase();
        base.setName(device.getName());
        base.setAddress(device.getAddress());
        base.setRssi(rssi);
        List<UUID> uuids = BleUtils.parseUuids(scanRecord);
        base.setMtkDevice(ServiceUuidMatcher.containsService(uuids));
        base.setNordicDevice(NordicUuids.isUuidListValid(uuids));
        SearchBleBean searchBleBean = new SearchBleBean();
        searchBleBean.setBleBase(base);
        searchBleBean.setScanRecord(scanRecord);
        String s = jsonUtils.toJson(searchBleBean);
        bundle.putString(bleKey, s);
        Message msg = new Message();
        msg.setData(bundle);
        resultHandler.sendMessage(msg);
    }

    /**
     * 在主线程把扫描结果分发给所有监听
     */
    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // The JSON is parsed back into a SearchBleBean, and a missing BleBase ends
                // handling. Any exception here is caught and logged.
                String s = msg.getData().getString(bleKey);
                SearchBleBean searchBleBean = jsonUtils.fromJson(s, SearchBleBean.class);
                BleBase base = searchBleBean.getBleBase();
                if (base == null) {
                    return;
                }
                for (BleSearchCallback callback : listeners) {
                    if (callback != null) {
                        callback.onResult(base);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Cancels any running cycle, then seeds the counter with idleSeconds so the first tick already
     * ends a rest period and scanning starts immediately.
     */
    private void startScanCycle() {
        stopAllTimers();
        stopTimer = new Timer();
        scanActive = false;
        elapsedSeconds = idleSeconds;
        stopTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.debug("stopNum=" + elapsedSeconds);
                LogUtils.debug("stopTimeNum=" + idleSeconds);
                // Trace with idleSeconds 5: the first tick moves 5 to 6, rest is over, so a start
                // is posted (what 1) and the counter resets to 0. Ticks 1 to 9 return; at 10 a
                // stop is posted (what 0) and the counter resets. Rest ticks 1 to 4 return, and at
                // 5 scanning starts again.
                elapsedSeconds++;
                if (scanActive && elapsedSeconds < 10) {
                    return;
                }
                if (!scanActive && elapsedSeconds < idleSeconds) {
                    return;
                }
                if (scanActive) {
                    handler.sendEmptyMessage(0);
                    scanActive = false;
                } else {
                    handler.sendEmptyMessage(1);
                    scanActive = true;
                }
                elapsedSeconds = 0;
            }
        }, 0, 1000);
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // 0 stops the current scan and 1 starts a new one; exceptions from the Bluetooth
                // calls are caught and logged.
                switch (msg.what) {
                    case 0: {
                        stopScanInternal();
                    }
                    break;
                    case 1: {
                        startScan2();
                    }
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Stops whichever API is in use; failures such as a missing scanner are logged and ignored.
     */
    private void stopScanInternal() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                bleUtils.getBluetoothAdapter().getBluetoothLeScanner().stopScan(scanCallback);
            } else {
                bleUtils.getBluetoothAdapter().stopLeScan(leScanCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the timers, stops scanning and resets the counter and flag, so a later
     * startScanCycle begins fresh.
     */
    private void stopAllTimers() {
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
        if (stopTimer != null) {
            stopTimer.cancel();
            stopTimer = null;
        }
        stopScanInternal();
        elapsedSeconds = 0;
        scanActive = false;
    }

    public void addListener(BleSearchCallback callback) {
        LogUtils.debug("addListener");
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
        // The cycle starts whenever the list holds exactly one entry after adding. That includes
        // re-adding the only listener, which restarts its cycle. Further listeners join the cycle
        // already running.
        if (listeners.size() == 1) {
            startScanCycle();
        } else {
            onIdle();
        }
    }

    public void removeListener(BleSearchCallback callback) {
        listeners.remove(callback);
        // Once no listener remains, the timer and the scan both stop.
        if (listeners.size() == 0) {
            stopAllTimers();
        }
    }
}
