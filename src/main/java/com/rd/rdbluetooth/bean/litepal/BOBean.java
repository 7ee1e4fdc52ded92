/*
 * Stores one reading: the device address, its watchDate and an integer watchBO, read and written
 * through plain accessors with no checks. It extends BaseDataSupport like the other beans in this
 * package.
 */
package com.rd.rdbluetooth.bean.litepal;

import com.rd.rdbluetooth.msql.BaseDataSupport;

public class BOBean extends BaseDataSupport {

    private String address;
    private long watchDate;
    private int watchBO;

    public String getAddress() {
        return address;
    }
    public int getWatchBO() {
        return watchBO;
    }
    public long getWatchDate() {
        return watchDate;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setWatchBO(int watchBO) {
        this.watchBO = watchBO;
    }
    public void setWatchDate(long watchDate) {
        this.watchDate = watchDate;
    }
}
