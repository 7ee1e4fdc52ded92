/*
 * Holds one Bluetooth connection state as an int, starting at -2 (no bound device).
 */
package com.rd.rdbluetooth.bean.ble;

/**
 * 蓝牙连接状态
 * -2 未绑定, -1 断开, 0 连接中, 1 已连接, 2 就绪, 3 已认证
 */
public class BleStatus implements Cloneable {

    private int state = -2;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Only state 3 counts as authenticated.
     */
    public boolean isAuthenticated() {
        return state == 3;
    }

    @Override
    public BleStatus clone() {
        BleStatus o = null;
        try {
            o = (BleStatus) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
