/*
 * An envelope for session updates. state holds one of the six int codes declared here and starts
 * at SPORT_SERVICE_STARTED. It carries the elapsed time, a phone-static time, a GPS signal value
 * and a nested metrics snapshot. Route points are not stored in the event: getPointsList reads
 * them from SharedPreferences through SportHelper, so it returns the last saved route, not a copy
 * taken when the event was built.
 */
package com.rd.rdmap.sport.event;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.rd.rdmap.sport.SportHelper;

import java.io.Serializable;
import java.util.List;

public class SportEvent implements Serializable {
    /**
     * 服务启动成功
     */
    public static final int SPORT_SERVICE_STARTED = 0x01;
    public static final int SPORT_DATA = 0x02;
    /**
     * 停止事件
     */
    public static final int SPORT_DATA_STOP = 0x03;
    public static final int SPORT_TIME = 0x04;
    /**
     * 运动过程中信号发生变化
     */
    public static final int SPORT_SING = 0x05;
    /**
     * 位置发生改变
     */
    public static final int SPORT_LOCATION_CHANGE = 0x06;

    private int state = SPORT_SERVICE_STARTED;
    private int sportTime = 0;
    private int phoneStaticTime = 0;
    private int  gpsSignal = 0;
    /**
     * Non-null by default, but setSportEventData accepts any value, including null.
     */
    private SportDataEvent sportEventData = new SportDataEvent();

    public void setSportEventData(SportDataEvent sportEventData) {
        this.sportEventData = sportEventData;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Reads and parses the stored JSON on each call, on the caller's thread.
     */
    public List<LatLng> getPointsList(Context context){
        return SportHelper.getLocationPoints(context);
    }
    public SportDataEvent getSportEventData() {
        return sportEventData;
    }

    public int getState() {
        return state;
    }

    public int getSportTime() {
        return sportTime;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public int getPhoneStaticTime() {
        return phoneStaticTime;
    }

    public void setPhoneStaticTime(int phoneStaticTime) {
        this.phoneStaticTime = phoneStaticTime;
    }

    public int getGpsSignal() {
        return gpsSignal;
    }

    public void setGpsSignal(int gpsSignal) {
        this.gpsSignal = gpsSignal;
    }
}
