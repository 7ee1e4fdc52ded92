/*
 * Stores one step reading: address, watchDate, watchStep, watchCalorie and watchDistance.
 * StepPartDayBean merges these readings, ignoring any with watchStep at or below zero, and matches
 * them by the day or hour of watchDate. In its setDifferenceHour each watchStep is read as a
 * cumulative count, and only the growth is kept.
 */
package com.rd.rdbluetooth.bean.litepal;

import com.rd.rdbluetooth.msql.BaseDataSupport;

public class StepBean extends BaseDataSupport {
    private String address;
    private long watchDate;
    private int watchStep;
    private float watchCalorie;
    private float watchDistance;

    public String getAddress() {
        return address;
    }
    public float getWatchCalorie() {
        return watchCalorie;
    }
    public long getWatchDate() {
        return watchDate;
    }
    public float getWatchDistance() {
        return watchDistance;
    }
    public int getWatchStep() {
        return watchStep;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setWatchCalorie(float watchCalorie) {
        this.watchCalorie = watchCalorie;
    }
    public void setWatchDate(long watchDate) {
        this.watchDate = watchDate;
    }
    public void setWatchDistance(float watchDistance) {
        this.watchDistance = watchDistance;
    }
    public void setWatchStep(int watchStep) {
        this.watchStep = watchStep;
    }
}
