/*
 * Holds a step count, calorie and timestamp behind getters. The protected constructor passes a
 * null type, so getType returns null.
 */
package com.rd.rdmtk.protocol;

public class StepSummaryPacket extends MtkPacket {
    private int steps;
    private int calorie;
    private long timestamp;

    public int getSteps() {
        return steps;
    }

    public int getCalorie() {
        return calorie;
    }

    public long getTimestamp() {
        return timestamp;
    }

    protected StepSummaryPacket() {
        super(null);
    }
}
