/*
 * Holds the drinking-reminder settings: a boolean flag, a start and end time of day split into
 * hours and minutes, a weeks value and an interval. Fields start at false or zero. Setters store
 * their arguments unchanged and do no range checks, so the caller must supply valid hours, minutes
 * and intervals.
 */
package com.rd.rdnordic.bean.other;

/*****************************************
 * 功    能：饮水提醒。
 ****************************************/
public class NordicDrinkingBean {


    private boolean check = false;
    private int startHours = 0;
    private int startMinutes = 0;
    private int endHours = 0;
    private int endMinutes = 0;
    /**
     * Kept as one int and passed through as given; nothing here splits it into days or limits its
     * range.
     */
    private int weeks = 0;
    private int timeInterval = 0;

    public NordicDrinkingBean() {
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
