/*
 * Stores one heart-rate sample: the integer watchHeartRate with the device address and watchDate
 * it came from. Values are stored as given, with no range checks, and read back unchanged.
 */
package com.rd.rdbluetooth.bean.litepal;

import com.rd.rdbluetooth.msql.BaseDataSupport;

public class HeartRateBean extends BaseDataSupport {

    private String address;
    private long watchDate;
    private int watchHeartRate;

    public String getAddress() {
        return address;
    }
    public long getWatchDate() {
        return watchDate;
    }
    public int getWatchHeartRate() {
        return watchHeartRate;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setWatchDate(long watchDate) {
        this.watchDate = watchDate;
    }
    public void setWatchHeartRate(int watchHeartRate) {
        this.watchHeartRate = watchHeartRate;
    }
}
