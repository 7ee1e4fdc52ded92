/*
 * A serializable snapshot of one session's metrics: status, GPS speed, altitude, distance,
 * calories, steps, and the highest, average and lowest speed, heart rate and blood pressure. The
 * speed fields hold preformatted display strings rather than numbers, and each starts as 0'00''.
 * The other fields start at zero. Every member is a plain setter or getter with no checks, so a
 * value is reported exactly as it was set. Distance is accessed through setMile and getMile even
 * though the field is named mMile.
 */
package com.rd.rdmap.sport.event;

import com.rd.rdmap.sport.enums.SportStatus;

import java.io.Serializable;

public class SportDataEvent  implements Serializable
{
	/**
	 * Starts as stop, so a freshly built event reports no running session.
	 */
	private SportStatus sportStatus = SportStatus.stop;
	/**
	 * 运动速度
	 */
	private float speedGps = 0F;
	/**
	 * 海拔
	 */
	private double altitude = 0D;
	/**
	 * 总里程 m
	 */
	private int mMile = 0;
	/**
	 * 消耗的卡路里
	 */
	private double calorie = 0D;
	/**
	 * 总步数
	 */
	private int  step = 0;
	/**
	 * 当前速度
	 */
	private String currentSpeed = "0'00''";
	/**
	 *  最大速度
	 */
	private String maxCurrentSpeed = "0'00''";
	/**
	 * 平均速度
	 */
	private String aveCurrentSpeed = "0'00''";

	/**
	 * The lowest counterpart of the speed strings above, with the same initial text.
	 */
	private String minCurrentSpeed = "0'00''";
	/**
	 * 最大心率
	 */
	private int maxHeartRate = 0;
	/**
	 * 平均心率
	 */
	private int aveHeartRate = 0;

	/**
	 * The lowest heart rate, paired with the highest and average ones above.
	 */
	private int minHeartRate = 0;
	/**
	 * 最大血压
	 */
	private int maxBp=0;
	/**
	 * 平均血压
	 */
	private int aveBp=0;

	/**
	 * The lowest blood pressure, paired with the highest and average ones above.
	 */
	private int minBp=0;

    public float getSpeedGps()
    {
        return speedGps;
    }

    public SportStatus getSportStatus() {
        return sportStatus;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setSportStatus(SportStatus sportStatus) {
        this.sportStatus = sportStatus;
    }

    public void setSpeedGps(float speedGps)
    {
        this.speedGps = speedGps;
    }

    public void setAltitude(double altitude)
    {
        this.altitude = altitude;
    }

    /**
     * The field is an int, so only whole metres are kept; callers must round fractional distances.
     */
    public void setMile(int mMile)
    {
        this.mMile = mMile;
    }

    public void setCalorie(double calorie)
    {
        this.calorie = calorie;
    }

    public void setCurrentSpeed(String currentSpeed)
    {
        this.currentSpeed = currentSpeed;
    }

    public void setMaxCurrentSpeed(String maxCurrentSpeed)
    {
        this.maxCurrentSpeed = maxCurrentSpeed;
    }

    public void setAveCurrentSpeed(String aveCurrentSpeed)
    {
        this.aveCurrentSpeed = aveCurrentSpeed;
    }

    public void setMaxHeartRate(int maxHeartRate)
    {
        this.maxHeartRate = maxHeartRate;
    }

    public void setAveHeartRate(int aveHeartRate)
    {
        this.aveHeartRate = aveHeartRate;
    }

    public void setMaxBp(int maxBp)
    {
        this.maxBp = maxBp;
    }

    public void setAveBp(int aveBp)
    {
        this.aveBp = aveBp;
    }

    public void setMinCurrentSpeed(String minCurrentSpeed) {
        this.minCurrentSpeed = minCurrentSpeed;
    }

    public void setMinHeartRate(int minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public void setMinBp(int minBp) {
        this.minBp = minBp;
    }

    public double getAltitude()
    {
        return altitude;
    }

    public int getMile()
    {
        return mMile;
    }

    public double getCalorie()
    {
        return calorie;
    }

    public String getCurrentSpeed()
    {
        return currentSpeed;
    }

    public String getMaxCurrentSpeed()
    {
        return maxCurrentSpeed;
    }

    public String getAveCurrentSpeed()
    {
        return aveCurrentSpeed;
    }

    public String getMinCurrentSpeed() {
        return minCurrentSpeed;
    }

    public int getAveBp()
    {
        return aveBp;
    }

    public int getAveHeartRate()
    {
        return aveHeartRate;
    }

    public int getMaxBp()
    {
        return maxBp;
    }

    public int getMaxHeartRate()
    {
        return maxHeartRate;
    }

    public int getMinBp() {
        return minBp;
    }

    public int getMinHeartRate() {
        return minHeartRate;
    }
}
