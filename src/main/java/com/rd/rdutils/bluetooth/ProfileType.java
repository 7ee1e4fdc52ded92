package com.rd.rdutils.bluetooth;

/**
 * 描述:蓝牙enum
 */
public enum ProfileType {
    /**
     * GATT tags entries from the GATT connected list, and A2DP tags connected bonded devices.
     */
    GATT,              // 低功耗设备
    A2DP,              // 经典蓝牙
}
