/*
 * Holds watch-side options as flags and small integers. Two integer options are clamped into fixed
 * ranges when they are set, while the other setters store values as given.
 */
package com.rd.rdbluetooth.bean;

/**
 * 固件
 */
public class WatchBean {
    private boolean camera;
    /**
     * The constructor does not set this field, so it starts at Java's default of 0 until
     * setRemindModel is called.
     */
    private int remindModel;
    private boolean isIgnoreBattery;//是否忽略电量优化，是:true 默认否：false
    private boolean checkApp;//是否有app权限：true 默认否：false
    private int timeUnit;
    private int brightTime;
    private boolean handBright;
    private boolean Weather;

    /**
     * The starting state has the camera, battery and app flags off, timeUnit 0, brightTime 5 and
     * Weather on.
     */
    public WatchBean() {
        camera = false;
        isIgnoreBattery = false;
        checkApp = false;
        timeUnit = 0;
        brightTime = 5;
        handBright = false;//抬手亮屏
        Weather = true;
    }

    public int getBrightTime() {
        return brightTime;
    }

    public int getRemindModel() {
        return remindModel;
    }

    public int getTimeUnit() {
        return timeUnit;
    }

    public boolean isCamera() {
        return camera;
    }

    public boolean isCheckApp() {
        return checkApp;
    }

    public boolean isHandBright() {
        return handBright;
    }

    public boolean isIgnoreBattery() {
        return isIgnoreBattery;
    }

    public boolean isWeather() {
        return Weather;
    }

    public void setBrightTime(int brightTime) {
        this.brightTime = brightTime;
    }

    public void setCamera(boolean camera) {
        this.camera = camera;
    }

    public void setCheckApp(boolean checkApp) {
        this.checkApp = checkApp;
    }

    public void setHandBright(boolean handBright) {
        this.handBright = handBright;
    }

    /**
     * The field's name differs from the parameter's, so this assignment needs no this-qualifier.
     */
    public void setIgnoreBattery(boolean ignoreBattery) {
        isIgnoreBattery = ignoreBattery;
    }

    /**
     * Clamps the value into 0..2: -3 becomes 0, 5 becomes 2, and 1 stays 1.
     */
    public void setRemindModel(int remindModel) {
        if (remindModel < 0)
            this.remindModel = 0;
        else if (remindModel > 2)
            this.remindModel = 2;
        else
            this.remindModel = remindModel;
    }

    /**
     * Clamps the value into 0..1: -1 becomes 0, 3 becomes 1, and values in range are kept.
     */
    public void setTimeUnit(int timeUnit) {
        if (timeUnit < 0)
            this.timeUnit = 0;
        else if (timeUnit > 1)
            this.timeUnit = 1;
        else
            this.timeUnit = timeUnit;
    }

    public void setWeather(boolean weather) {
        Weather = weather;
    }
}
