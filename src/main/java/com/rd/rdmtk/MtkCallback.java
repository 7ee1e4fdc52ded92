package com.rd.rdmtk;

import com.rd.rdmtk.protocol.MtkPacket;

/**
 * MTK SDK 回调接口
 */
public interface MtkCallback {
    /**
     * 收到数据包回调
     * @param packet 数据包
     */
    void onDataReceived(MtkPacket packet);

    /**
     * 状态变化回调
     * @param oldState 旧状态
     * @param newState 新状态
     */
    void onStateChanged(int oldState,int newState);
}
