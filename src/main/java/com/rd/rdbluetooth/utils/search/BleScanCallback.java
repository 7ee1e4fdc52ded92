/*
 * Single-method listener that is handed a BleBase device through onResult.
 */
package com.rd.rdbluetooth.utils.search;

import com.rd.rdbluetooth.bean.ble.BleBase;

public interface BleScanCallback {
    void onResult(BleBase bleDeviceBase);
}
