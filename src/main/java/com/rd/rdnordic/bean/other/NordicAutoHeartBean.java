/*
 * Holds the settings for automatic heart-rate measurement: a boolean flag, a start and an end time
 * of day each split into hour and minute, and an interval. It is a plain mutable holder in which
 * every field starts at false or zero. Each setter stores its argument unchanged, with no range or
 * ordering check, so an end time earlier than the start time is kept as given.
 */
package com.rd.rdnordic.bean.other;

/*****************************************
 * 功    能：自动心率。
 ****************************************/
public class NordicAutoHeartBean {

    private boolean check = false;
    private int startHours = 0;
    private int startMinutes = 0;
    private int endHours = 0;
    private int endMinutes = 0;
    private int timeInterval = 0;

    public NordicAutoHeartBean() {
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

    /**
     * Any int is accepted, including zero, which is also the default.
     */
    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }
}
