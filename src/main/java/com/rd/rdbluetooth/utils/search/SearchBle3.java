/*
 * Runs one BLE scan filtered to a single device address. The system delivers results through a
 * PendingIntent to a foreground service in this package with the action CONNECT_DATA_SEARCH, not
 * to an in-process callback. startSearch stops the previous scan first, so this object has at most
 * one such scan active.
 */
package com.rd.rdbluetooth.utils.search;

import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.content.Context;
import android.content.Intent;

import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.bluetooth.BleUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchBle3 {
    private Context context;
    private BleUtils bleUtils;
    private PendingIntent scanIntent;

    public SearchBle3(Context context) {
        this.bleUtils = new BleUtils(context);
        this.context = context;
    }

    /**
     * Built lazily and cached until stopSearch. getForegroundService needs API 26, which
     * BleScanTask checks before calling startSearch or stopSearch.
     */
    private PendingIntent getScanIntent() {
        if (null == scanIntent) {
            Intent intent = new Intent("CONNECT_DATA_SEARCH");
            intent.setPackage(context.getPackageName());
            scanIntent = PendingIntent.getForegroundService(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return scanIntent;
    }

    public void startSearch(BleBase ble) {
        if (null == ble) {
            return;
        }
        //先关闭
        stopSearch();
        try {
            LogUtils.debug("startSearch:" + ble.getAddress() + "  " + ble.getFirmwarePlatform());
            List<ScanFilter> filters = new ArrayList<>();
            ScanFilter.Builder builder = new ScanFilter.Builder();
            builder.setDeviceAddress(ble.getAddress());
            filters.add(builder.build());
            bleUtils.getBluetoothAdapter().getBluetoothLeScanner().startScan(filters, ScanParams.getScanSettings(), getScanIntent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopSearch() {
        try {
            LogUtils.debug("stopSearch");
            // With no cached intent there is nothing to stop. Clearing it afterwards makes the
            // next startSearch build a new one.
            if (null != scanIntent) {
                bleUtils.getBluetoothAdapter().getBluetoothLeScanner().stopScan(scanIntent);
                scanIntent = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
