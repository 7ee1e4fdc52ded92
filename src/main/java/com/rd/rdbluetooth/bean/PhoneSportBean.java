/*
 * Holds the figures for one exercise session, each stored in its own field and reached through
 * getters and setters. sportDate is a long while all the other figures are ints. No value is
 * converted, derived or checked inside the class.
 */
package com.rd.rdbluetooth.bean;

/**
 * 运动数据
 */
public class PhoneSportBean {
    private long sportDate;//时间戳
    private int sportTime;//运动时长
    private int sportDistance;//运动距离
    private int sportCalorie;//运动卡路里
    private int sportPace;//运动配速
    private int sportStep;//运动步数
    private int aveBp;//平均步频

    /**
     * Every figure starts at 0, so a freshly built bean reads as an empty session.
     */
    public PhoneSportBean() {
        sportDate = 0;
        sportTime = 0;
        sportDistance = 0;
        sportCalorie = 0;
        sportPace = 0;
        sportStep = 0;
        aveBp = 0;
    }

    public int getAveBp() {
        return aveBp;
    }

    public int getSportCalorie() {
        return sportCalorie;
    }

    public long getSportDate() {
        return sportDate;
    }

    public int getSportDistance() {
        return sportDistance;
    }

    public int getSportPace() {
        return sportPace;
    }

    public int getSportStep() {
        return sportStep;
    }

    public int getSportTime() {
        return sportTime;
    }

    public void setAveBp(int aveBp) {
        this.aveBp = aveBp;
    }

    public void setSportCalorie(int sportCalorie) {
        this.sportCalorie = sportCalorie;
    }

    /**
     * Stores the value exactly as passed; no unit conversion is applied here.
     */
    public void setSportDate(long sportDate) {
        this.sportDate = sportDate;
    }

    public void setSportDistance(int sportDistance) {
        this.sportDistance = sportDistance;
    }

    public void setSportPace(int sportPace) {
        this.sportPace = sportPace;
    }

    public void setSportStep(int sportStep) {
        this.sportStep = sportStep;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }
}
