/*
 * Describes one sleep segment: its sleepTime, a startTime and whether it was deep or light sleep.
 * The fields are set and read back unchanged; sleepTime is a long while startTime is an int.
 */
package com.rd.rdbluetooth.bean.history;

/**
 * 睡眠数据
 */
public class ReportSleepData {
    private long sleepTime;
    private boolean isDeepSleep;//是否是深度睡眠  true：深度睡眠  false:浅度睡眠
    private int startTime;

    public long getSleepTime() {
        return sleepTime;
    }
    public int getStartTime() {
        return startTime;
    }
    public boolean isDeepSleep() {
        return isDeepSleep;
    }
    public void setDeepSleep(boolean deepSleep) {
        this.isDeepSleep = deepSleep;
    }
    public void setSleepTime(long sleepTime) {
        this.sleepTime = sleepTime;
    }
    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}
