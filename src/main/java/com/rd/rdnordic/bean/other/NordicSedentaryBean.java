/*
 * Holds the sedentary-reminder settings: a boolean flag, a start and end hour, a weeks value, and
 * a time and a step threshold for the warning. Unlike the drinking and heart-rate beans it keeps
 * no minute fields, so its window is set in whole hours. Fields start at false or zero, and
 * setters store their arguments without checks.
 */
package com.rd.rdnordic.bean.other;

/*****************************************
 * 功    能：久坐提醒。
 ****************************************/
public class NordicSedentaryBean {


    private boolean check = false;
    private int startHours = 0;
    private int endHours = 0;
    private int weeks = 0;
    private int warnTime = 0;
    private int warnStep = 0;

    public NordicSedentaryBean() {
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

    /**
     * Stored unchecked; zero, the default, is kept as given.
     */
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
