package com.rd.rdnordic.bean.other;

/*****************************************
 * 功    能：闹钟。
 ****************************************/
public class NordicClockBean {

    private int hours = 0;
    private int minutes = 0;
    private int weeks = 0;
    private int clockLabel = 0;
    private boolean clockCheck = false;

    public NordicClockBean() {
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getWeeks() {
        return weeks;
    }

    public int getClockLabel() {
        return clockLabel;
    }

    public boolean isClockCheck() {
        return clockCheck;
    }

    /**
     * The watch always reports five slots; a slot it has not filled holds no valid time, or is
     * all zero (00:00, no days, no label, off), and is left out of the clock list.
     */
    public boolean isFilter() {
        // An out-of-range time is dropped whatever the other fields hold. Example: 24:00 and 12:60
        // are both filtered.
        if (hours > 23 || minutes > 59) {
            return true;
        }
        // A 00:00 slot that is on, or has any day or label, is kept as a real midnight alarm.
        return hours == 0 && minutes == 0 && weeks == 0 && clockLabel == 0 && !clockCheck;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setWeeks(int weeks) {
        this.weeks = weeks;
    }

    public void setClockLabel(int clockLabel) {
        this.clockLabel = clockLabel;
    }

    public void setClockCheck(boolean clockCheck) {
        this.clockCheck = clockCheck;
    }
}
