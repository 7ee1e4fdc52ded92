/*
 * Summarises one night of sleep: a list of ReportSleepData segments, start and end timestamps, and
 * light and deep minutes. Total and awake minutes are worked out on each call rather than stored,
 * so they always match the current light and deep values.
 */
package com.rd.rdbluetooth.bean.history;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠数据
 */
public class SleepDayBean {
    private List<ReportSleepData> list = new ArrayList<>();
    private long timeStartSleep = 0;
    private long timeEndSleep = 0;
    private int timeLightSleep = 0;//分钟
    private int timeDeepSleep = 0;//分钟

    public List<ReportSleepData> getList() {
        return list;
    }
    public int getTimeAllSleep() {
        return timeLightSleep + timeDeepSleep;
    }
    public int getTimeDeepSleep() {
        return timeDeepSleep;
    }
    public long getTimeEndSleep() {
        return timeEndSleep;
    }
    public int getTimeLightSleep() {
        return timeLightSleep;
    }
    public long getTimeStartSleep() {
        return timeStartSleep;
    }
    public int getTimeWideAwake(){
        // Awake time is a 600-minute window minus total sleep, floored at zero: 300 light plus 120
        // deep gives 180, while 700 minutes asleep gives 0.
        int timeWideAwake = 600 - getTimeAllSleep();
        return timeWideAwake < 0 ? 0 : timeWideAwake;
    }
    public void setList(List<ReportSleepData> list) {
        this.list = list;
    }
    public void setTimeDeepSleep(int timeDeepSleep) {
        this.timeDeepSleep = timeDeepSleep;
    }
    public void setTimeEndSleep(long timeEndSleep) {
        this.timeEndSleep = timeEndSleep;
    }
    public void setTimeLightSleep(int timeLightSleep) {
        this.timeLightSleep = timeLightSleep;
    }
    public void setTimeStartSleep(long timeStartSleep) {
        this.timeStartSleep = timeStartSleep;
    }

}
