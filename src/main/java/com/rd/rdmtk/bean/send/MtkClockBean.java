/*
 * Holds one alarm setting as mutable fields with plain getters and setters. A new instance starts
 * at hour 0, minute 0, weeks 0 and clockCheck false. Its preset values are ring 1, alertType 2 and
 * type 3, and setters store any int without range checks.
 */
package com.rd.rdmtk.bean.send;

public class MtkClockBean {
    private int hours = 0;
    private int minutes = 0;
    private int weeks = 0;
    private int ring = 1;
    private int alertType = 2;
    private int type = 3;
    private boolean clockCheck = false;
    public int getAlertType() {
        return alertType;
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getRing() {
        return ring;
    }

    public int getType() {
        return type;
    }

    public int getWeeks() {
        return weeks;
    }

    public boolean isClockCheck() {
        return clockCheck;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public void setClockCheck(boolean clockCheck) {
        this.clockCheck = clockCheck;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setRing(int ring) {
        this.ring = ring;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeeks(int weeks) {
        this.weeks = weeks;
    }



}
