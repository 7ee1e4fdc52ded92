/*
 * One blood pressure chart point: a label string plus the high and low values that are plotted.
 */
package com.rd.tengfei.view.chart;

public class BloodPressureDaily {
    public int high;
    public int low;
    public String date;

    public int getHigh() {
        return high;
    }

    public int getLow() {
        return low;
    }

    public String getDate() {
        return date;
    }


}
