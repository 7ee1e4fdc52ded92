/*
 * Holds one step record (step count, calorie, distance and a watch timestamp) as a plain mutable
 * holder with getters and setters and no checks. Each field reads zero until it is set.
 */
package com.rd.rdmtk.bean.other;

public class StepData {
    private int step;
    private float calorie;
    private float distance;
    private long watchDate;

    public float getCalorie() {
        return calorie;
    }

    public float getDistance() {
        return distance;
    }

    public int getStep() {
        return step;
    }

    public long getWatchDate() {
        return watchDate;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setWatchDate(long watchDate) {
        this.watchDate = watchDate;
    }
}
