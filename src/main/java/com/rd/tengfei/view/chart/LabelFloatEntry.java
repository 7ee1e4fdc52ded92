/*
 * Pairs a text label with a float value through public fields and getters.
 */
package com.rd.tengfei.view.chart;

public class LabelFloatEntry {
    public String label;
    public float value;

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
