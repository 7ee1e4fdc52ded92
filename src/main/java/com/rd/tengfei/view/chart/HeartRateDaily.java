/*
 * One heart rate chart point: a label string plus the maximum, average and minimum rates that are
 * plotted as three series.
 */
package com.rd.tengfei.view.chart;

public class HeartRateDaily {

    public int minimum;
    public int maximum;
    public int average;
    public String date;

    public int getAverage() {
        return average;
    }

    public int getMaximum() {
        return maximum;
    }

    public int getMinimum() {
        return minimum;
    }

    public String getDate() {
        return date;
    }
}
