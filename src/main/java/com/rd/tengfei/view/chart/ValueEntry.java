/*
 * Pairs a text label with an int value through public fields.
 */
package com.rd.tengfei.view.chart;

public class ValueEntry {
    public String label;
    public int value;

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
