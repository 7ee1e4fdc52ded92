/*
 * Stand-in for com.haibin.calendarview.Calendar (CalendarView library), which is not served
 * here: one day shown by the calendar.
 */
package com.haibin.calendarview;

import java.io.Serializable;

/**
 * Month counts from 1. isCurrentMonth is false for the days of the neighbouring months that fill
 * a month page; isCurrentDay marks today.
 */
public class Calendar implements Serializable {
    private final int year;
    private final int month;
    private final int day;
    private final boolean currentMonth;
    private final boolean currentDay;
    /**
     * Days since 1970-01-01, which the calendar uses to compare and step through days.
     */
    final long epochDay;

    Calendar(int year, int month, int day, long epochDay, boolean currentMonth, boolean currentDay) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.epochDay = epochDay;
        this.currentMonth = currentMonth;
        this.currentDay = currentDay;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }
}
