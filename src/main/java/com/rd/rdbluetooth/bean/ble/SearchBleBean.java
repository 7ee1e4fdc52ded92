/*
 * Pairs one scanned device's BleBase with its raw scan-record bytes; both setters store the given
 * references as they are, without copying.
 */
package com.rd.rdbluetooth.bean.ble;

/**
 * 搜索蓝牙收到的原始数据
 *
 */


public class SearchBleBean {
    private BleBase bleBase;
    private byte[] scanRecord;

    public BleBase getBleBase() {
        return bleBase;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public void setBleBase(BleBase bleBase) {
        this.bleBase = bleBase;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }
}
