/*
 * Stores one reading of breatheTime, an integer, tied to a device address and watchDate. Fields
 * are null or zero until set, and the setters store values unchecked.
 */
package com.rd.rdbluetooth.bean.litepal;

import com.rd.rdbluetooth.msql.BaseDataSupport;

public class BreatheBean extends BaseDataSupport {

    private String address;
    private long watchDate;
    private int breatheTime;

    public String getAddress() {
        return address;
    }
    public int getBreatheTime() {
        return breatheTime;
    }
    public long getWatchDate() {
        return watchDate;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setBreatheTime(int breatheTime) {
        this.breatheTime = breatheTime;
    }
    public void setWatchDate(long watchDate) {
        this.watchDate = watchDate;
    }
}
