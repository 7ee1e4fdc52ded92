/*
 * Carries a sync state and a progress value, both fixed at construction.
 */
package com.rd.rdbluetooth.bean.event;

/**
 * 同步数据事件: state 1 同步中, 2 / 3 同步结束; progress 进度
 */
public class SyncDataEvent extends EventBean {

    private int state;
    private int progress;

    public SyncDataEvent(int state, int progress) {
        this.state = state;
        this.progress = progress;
    }

    public int getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }
}
