/*
 * Single-method listener, shaped like the scan callback, that receives a BleBase through onResult.
 */
package com.rd.rdbluetooth.utils.search;

import com.rd.rdbluetooth.bean.ble.BleBase;

public interface BleSearchCallback {
    void onResult(BleBase bleDeviceBase);

}
