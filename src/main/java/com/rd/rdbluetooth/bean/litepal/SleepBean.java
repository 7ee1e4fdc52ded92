/*
 * Stores one sleep sample: a device address, a watchDate and a watchSleepMode.
 */
package com.rd.rdbluetooth.bean.litepal;

import com.rd.rdbluetooth.msql.BaseDataSupport;

public class SleepBean extends BaseDataSupport {

    /**
     * The mode constants are 0, 1 and 2, but setWatchSleepMode does not check against them, so any
     * int can be stored.
     */
    public static final int MODE_AWAKE = 0;
    public static final int MODE_LIGHT_SLEEP = 1;
    public static final int MODE_DEEP_SLEEP = 2;

    private String address;
    private long watchDate;
    /**
     * An unset mode reads 0, the same value as MODE_AWAKE.
     */
    private int watchSleepMode;

    public String getAddress() {
        return address;
    }
    public long getWatchDate() {
        return watchDate;
    }
    public int getWatchSleepMode() {
        return watchSleepMode;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setWatchDate(long watchDate) {
        this.watchDate = watchDate;
    }
    public void setWatchSleepMode(int watchSleepMode) {
        this.watchSleepMode = watchSleepMode;
    }
}
