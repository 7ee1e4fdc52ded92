/*
 * Keeps a list of alarm entries, each of which is a nested clock object holding an hour, a minute,
 * a weeks value, a label number and an on/off flag. Callers add, change or remove entries through
 * the list that getClocks returns.
 */
package com.rd.rdbluetooth.bean;

import java.util.ArrayList;

public class ClockBean {
    private ArrayList<clock> clocks;

    /**
     * Each entry starts at 0:00 with weeks 0, label 0 and switched off; the setters store values
     * without range checks.
     */
    public static class clock {
        private int hours;
        private int minutes;
        private int weeks;
        private int clockLabel;
        private boolean clockCheck;

        public clock() {
            hours = 0;
            minutes = 0;
            weeks = 0;
            clockLabel = 0;
            clockCheck = false;
        }

        public int getClockLabel() {
            return clockLabel;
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

        public boolean isClockCheck() {
            return clockCheck;
        }

        public void setClockCheck(boolean clockCheck) {
            this.clockCheck = clockCheck;
        }

        public void setClockLabel(int clockLabel) {
            this.clockLabel = clockLabel;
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
    }

    public ClockBean() {
        clocks = new ArrayList<>();
    }

    /**
     * Returns the bean's own list rather than a copy, so changes made to it change this bean.
     */
    public ArrayList<clock> getClocks() {
        return clocks;
    }

    /**
     * Stores the given list reference as it is; passing null leaves later getClocks calls
     * returning null.
     */
    public void setClocks(ArrayList<clock> clocks) {
        this.clocks = clocks;
    }
}
