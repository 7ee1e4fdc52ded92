/*
 * Holds the sedentary reminder settings: an on/off flag, a start and end hour, a weeks value, a
 * warnTime and a warnStep. Unlike the drink settings, it has no minute fields. The accessors
 * perform no validation.
 */
package com.rd.rdbluetooth.bean;

/**
 * 久坐提醒
 */
public class SedentaryBean {
    private boolean check;
    private int startHours;
    private int endHours;
    private int weeks;
    private int warnTime;
    private int warnStep;

    /**
     * Everything starts at 0 and switched off, so the window reads as 0 to 0 until the setters are
     * called.
     */
    public SedentaryBean() {
        check = false;
        startHours = 0;
        endHours = 0;
        weeks = 0;
        warnTime = 0;
        warnStep = 0;
    }

    public int getEndHours() {
        return endHours;
    }

    public int getStartHours() {
        return startHours;
    }

    public int getWarnStep() {
        return warnStep;
    }

    public int getWarnTime() {
        return warnTime;
    }

    public int getWeeks() {
        return weeks;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setEndHours(int endHours) {
        this.endHours = endHours;
    }

    public void setStartHours(int startHours) {
        this.startHours = startHours;
    }

    public void setWarnStep(int warnStep) {
        this.warnStep = warnStep;
    }

    public void setWarnTime(int warnTime) {
        this.warnTime = warnTime;
    }

    public void setWeeks(int weeks) {
        this.weeks = weeks;
    }
}
