/*
 * Mutable breathing-reminder setting: a master switch, off by default, and a list of reminder
 * times held as hour and minute pairs. The list has no setter, so entries are added through the
 * list that getList returns.
 */
package com.rd.rdnordic.bean.other;

import java.util.ArrayList;
import java.util.List;

/*****************************************
 * 功    能：呼吸提醒: 总开关和提醒时间。
 ****************************************/
public class NordicBreatheSetBean {

    private boolean check = false;
    /**
     * The getter returns this list itself; callers add to it in place.
     */
    private List<Data> list = new ArrayList<>();

    public NordicBreatheSetBean() {
    }

    /**
     * 一个提醒时间
     */
    public static class Data {
        /**
         * Neither value is range-checked, and a new Data stands for 00:00 until its setters run.
         */
        private int hour = 0;
        private int minute = 0;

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

    public List<Data> getList() {
        return list;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
