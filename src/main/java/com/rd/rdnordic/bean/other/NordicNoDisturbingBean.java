/*
 * Mutable do-not-disturb setting: an on/off switch plus start and end times, kept as separate hour
 * and minute fields. All fields start off and at 00:00.
 */
package com.rd.rdnordic.bean.other;

/*****************************************
 * 功    能：勿扰设置。
 ****************************************/
public class NordicNoDisturbingBean {

    private boolean check = false;
    /**
     * No field is range-checked and nothing relates start to end, so an overnight span such as
     * 22:00 to 07:00 is stored as given.
     */
    private int startHours = 0;
    private int startMinutes = 0;
    private int endHours = 0;
    private int endMinutes = 0;

    public NordicNoDisturbingBean() {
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
}
