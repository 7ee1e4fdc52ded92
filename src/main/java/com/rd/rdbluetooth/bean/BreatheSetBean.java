/*
 * Holds the breathing reminder setting: a master on/off flag and a list of hour/minute reminder
 * times.
 */
package com.rd.rdbluetooth.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 呼吸设置: 总开关和提醒时间
 */
public class BreatheSetBean {
    private boolean check;
    /**
     * Starts empty; setList replaces it with the caller's list as given, with no copy.
     */
    private List<Data> list = new ArrayList<>();

    /**
     * 一个提醒时间
     */
    public static class Data {
        /**
         * Hour and minute are stored without range checks and default to 0.
         */
        private int hour;
        private int minute;

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }
    }

    /**
     * The list itself is returned; callers add to it in place.
     */
    public List<Data> getList() {
        return list;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setList(List<Data> list) {
        this.list = list;
    }
}
