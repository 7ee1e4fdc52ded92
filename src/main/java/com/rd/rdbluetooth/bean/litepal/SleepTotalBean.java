/*
 * Stores one sleep total for a device address and watchDate, holding deepSleep and lightSleep
 * amounts that start at zero. Unlike SleepDayBean, it has no method that combines the two or works
 * out awake time.
 */
package com.rd.rdbluetooth.bean.litepal;

import com.rd.rdbluetooth.msql.BaseDataSupport;

public class SleepTotalBean extends BaseDataSupport {

    private String address;
    private long watchDate;
    private int deepSleep = 0;
    private int lightSleep = 0;

    public String getAddress() {
        return address;
    }
    public int getDeepSleep() {
        return deepSleep;
    }
    public int getLightSleep() {
        return lightSleep;
    }
    public long getWatchDate() {
        return watchDate;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setDeepSleep(int deepSleep) {
        this.deepSleep = deepSleep;
    }
    public void setLightSleep(int lightSleep) {
        this.lightSleep = lightSleep;
    }
    public void setWatchDate(long watchDate) {
        this.watchDate = watchDate;
    }
}
