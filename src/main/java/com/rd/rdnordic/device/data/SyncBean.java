/*
 * Carries the total and already-synced counts passed in by the caller; unlike the other beans it
 * parses no frame.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.model.NordicCommand;

/**
 * 通知手机同步数据
 */

public class SyncBean extends NordicBaseBean {

    private int total = 0;
    private int synced = 0;

    public SyncBean(int total, int synced) {
        super(NordicCommand.Sync);
        this.total = total;
        this.synced = synced;
    }

    public int getSynced() {
        return synced;
    }

    public int getTotal() {
        return total;
    }
}
