/*
 * Carries one phone-recorded workout for synchronisation: date, duration, distance, calories,
 * pace, step count and average heart rate. All values start at zero, and each setter stores its
 * argument unchanged. Units are not fixed by this class, so sender and receiver must agree on
 * them.
 */
package com.rd.rdnordic.bean.other;

/*****************************************
 * 功    能：手机运动数据同步。
 ****************************************/
public class NordicPhoneSportBean {

    /***
     * 运动日期。时间戳。
     * */
    private long sportDate = 0l;
    /***
     * 运动时间。
     * */
    private int sportTime = 0;
    /***
     * 运动距离。
     * */
    private int sportDistance = 0;
    /***
     * 运动消耗能量。
     * */
    private int sportCalorie = 0;
    /***
     * 运动配速。
     * */
    private int sportPace = 0;
    /***
     * 运动步数。
     * */
    private int sportStep = 0;

    /***
     * 平均心率。
     * */
    private int aveBp = 0;


    public NordicPhoneSportBean() {
    }

    public int getAveBp() {
        return aveBp;
    }

    public int getSportCalorie() {
        return sportCalorie;
    }

    /**
     * The date is the only long field, holding a timestamp; every other metric is an int.
     */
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

    /**
     * Whole numbers only: a fractional calorie value must be converted to int before it is passed
     * in.
     */
    public void setSportCalorie(int sportCalorie) {
        this.sportCalorie = sportCalorie;
    }

    /**
     * Stored as given; no conversion between seconds and milliseconds happens here.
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
