/*
 * Holds one temperature record: an address string, a long date value and a float temperature, read
 * and written through plain accessors only. Unset fields stay null or zero, so a zero temperature
 * cannot be told apart from one never set.
 */
package com.rd.rdbluetooth.bean.litepal;

import com.rd.rdbluetooth.msql.BaseDataSupport;

public class TempBean extends BaseDataSupport {

    private String address;
    private long watchDate;
    private float watchTemp;

    public String getAddress() {
        return this.address;
    }

    public long getWatchDate() {
        return this.watchDate;
    }

    public float getWatchTemp() {
        return this.watchTemp;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setWatchDate(long watchDate) {
        this.watchDate = watchDate;
    }

    public void setWatchTemp(float watchTemp) {
        this.watchTemp = watchTemp;
    }
}
