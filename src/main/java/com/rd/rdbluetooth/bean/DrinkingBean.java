/*
 * Holds the drink reminder settings: an on/off flag, a start and end time as separate hour and
 * minute values, a weeks value and an interval. Every field is read and written through plain
 * accessors that perform no validation.
 */
package com.rd.rdbluetooth.bean;

/**
 * 喝水提醒设置
 */
public class DrinkingBean {
    private boolean check;
    private int startHours;
    private int startMinutes;
    private int endHours;
    private int endMinutes;
    /**
     * Kept as a single int; the setter stores it unchanged.
     */
    private int weeks;
    private int timeInterval;

    /**
     * The starting state is switched off, with a window from 8:00 to 20:00, weeks 0 and an
     * interval of 10.
     */
    public DrinkingBean() {
        check = false;
        startHours = 8;
        startMinutes = 0;
        endHours = 20;
        endMinutes = 0;
        weeks = 0;
        timeInterval = 10;
    }

    public int getEndHours() {
        return endHours;
    }

    public int getEndMinutes() {
        return endMinutes;
    }

    public int getStartHours() {
        return startHours;
    }

    public int getStartMinutes() {
        return startMinutes;
    }

    public int getTimeInterval() {
        return timeInterval;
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

    public void setEndMinutes(int endMinutes) {
        this.endMinutes = endMinutes;
    }

    public void setStartHours(int startHours) {
        this.startHours = startHours;
    }

    public void setStartMinutes(int startMinutes) {
        this.startMinutes = startMinutes;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setWeeks(int weeks) {
        this.weeks = weeks;
    }
}
