/*
 * Holds the automatic heart-rate settings as plain fields: an on/off flag, a start and end time
 * given as separate hour and minute values, and an integer time value. The getters and setters
 * store and return values as given, with no range or order checks, so an end before the start is
 * accepted.
 */
package com.rd.rdbluetooth.bean;

/**
 * 自动心率设置
 */
public class AutoHeartBean {

    private boolean check;
    private int start_h;
    private int start_m;
    private int end_h;
    private int end_m;
    private int time;

    /**
     * The starting state is switched off, with a window from 9:00 to 11:00 and a time value of 10.
     */
    public AutoHeartBean() {
        check = false;
        start_h = 9;
        start_m = 0;
        end_h = 11;
        end_m = 0;
        time = 10;
    }

    public int getEnd_h() {
        return end_h;
    }

    public int getEnd_m() {
        return end_m;
    }

    public int getStart_h() {
        return start_h;
    }

    public int getStart_m() {
        return start_m;
    }

    public int getTime() {
        return time;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setEnd_h(int end_h) {
        this.end_h = end_h;
    }

    public void setEnd_m(int end_m) {
        this.end_m = end_m;
    }

    public void setStart_h(int start_h) {
        this.start_h = start_h;
    }

    public void setStart_m(int start_m) {
        this.start_m = start_m;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
