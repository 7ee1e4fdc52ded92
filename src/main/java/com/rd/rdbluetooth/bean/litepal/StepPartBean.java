/*
 * Holds one partial step record: an address string, a long date value, and a step count with its
 * distance and calorie figures. It adds nothing to BaseDataSupport but plain getters and setters,
 * so each field keeps Java's default (null, 0 or 0f) until its setter is called.
 */
package com.rd.rdbluetooth.bean.litepal;

import com.rd.rdbluetooth.msql.BaseDataSupport;

public class StepPartBean extends BaseDataSupport {

    private String address;
    private float watchCalorie;
    private long watchDate;
    private float watchDistance;
    private int watchStep;

    public String getAddress() {
        return this.address;
    }

    public float getWatchCalorie() {
        return this.watchCalorie;
    }

    public long getWatchDate() {
        return this.watchDate;
    }

    public float getWatchDistance() {
        return this.watchDistance;
    }

    public int getWatchStep() {
        return this.watchStep;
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
