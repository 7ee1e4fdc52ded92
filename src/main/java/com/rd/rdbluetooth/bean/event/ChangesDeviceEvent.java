/*
 * Carries a device change: the device info and connection status passed in, plus the platform
 * features.
 */
package com.rd.rdbluetooth.bean.event;

import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.ble.BleStatus;
import com.rd.rdbluetooth.bean.ble.DevicePlatform;

/**
 * 设备变化事件: 设备信息、连接状态和平台功能. clone() (EventBean) is shallow; EventUtils.post
 * copies the three parts itself.
 */
public class ChangesDeviceEvent extends EventBean {

    private BleBase bleBase;
    private BleStatus bleStatus;
    /**
     * Starts as a fresh instance, so it is non-null unless setDevicePlatform sets it to null;
     * bleBase and bleStatus are the constructor's references and may be null.
     */
    private DevicePlatform devicePlatform = new DevicePlatform();

    public ChangesDeviceEvent(BleBase bleBase, BleStatus bleStatus) {
        this.bleBase = bleBase;
        this.bleStatus = bleStatus;
    }

    public BleBase getBleBase() {
        return bleBase;
    }

    public BleStatus getBleStatus() {
        return bleStatus;
    }

    public DevicePlatform getDevicePlatform() {
        return devicePlatform;
    }

    public void setBleBase(BleBase bleBase) {
        this.bleBase = bleBase;
    }

    public void setBleStatus(BleStatus bleStatus) {
        this.bleStatus = bleStatus;
    }

    public void setDevicePlatform(DevicePlatform devicePlatform) {
        this.devicePlatform = devicePlatform;
    }
}
