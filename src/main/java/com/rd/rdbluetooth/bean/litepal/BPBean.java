/*
 * Stores one reading with two integer values, watchHp and watchLp, plus the device address and
 * watchDate it belongs to. The two values are independent fields, and nothing here checks their
 * order or range.
 */
package com.rd.rdbluetooth.bean.litepal;

import com.rd.rdbluetooth.msql.BaseDataSupport;

public class BPBean extends BaseDataSupport {

    private String address;
    private long watchDate;
    private int watchHp;
    private int watchLp;

    public String getAddress() {
        return address;
    }
    public long getWatchDate() {
        return watchDate;
    }
    public int getWatchHp() {
        return watchHp;
    }
    public int getWatchLp() {
        return watchLp;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setWatchDate(long watchDate) {
        this.watchDate = watchDate;
    }
    public void setWatchHp(int watchHp) {
        this.watchHp = watchHp;
    }
    public void setWatchLp(int watchLp) {
        this.watchLp = watchLp;
    }
}
