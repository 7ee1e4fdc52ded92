/*
 * Carries one general app or device notice over the event bus: an int state code taken from the
 * constants below, plus payload fields (index, mac, result, progress, json) that only some states
 * fill in. Codes fall into number ranges, such as on/off pairs ending in 0 and 1 and the 99000
 * series for dial downloads. Several codes equal MySqlEvent codes, for example 1001 and 1003, so a
 * subscriber must check the event class before the state.
 */
package com.rd.rdbluetooth.event;

import com.rd.rdbluetooth.bean.event.EventBean;

public class OtherEvent extends EventBean {

    public static final int STATE_LOCALE_CHANGED = 1001;
    //单位改变
    public static final int STATE_UNIT = 1003;
    public static final int STATE_TIME_CHANGED = 1005;
    //表盘获取状态改变
    public static final int STATE_GET_DIAL_SUCCESS = 1007;
    public static final int STATE_WATCH_SETTING_CHANGE = 1008;
    //改变闹铃通知
    public static final int STATE_ALARM_CLOCK_CHANGE = 1009;
    //来电-推送联系人
    public static final int STATE_PUSH_ADDRESS_BOOK = 1010;
    public static final int STATE_PHONE_CALL_HANGUP = 1011;
    public static final int STATE_PHONE_CALL_ANSWER = 1012;
    public static final int STATE_PHONE_CALL_MUTE = 1013;
    public static final int STATE_QR_CODE_APP_LIST_CHANGE = 1015;
    public static final int STATE_BREATHE_INFO_CHANGE = 1016;
    public static final int STATE_APP_NOTIFICATION_UP_DATA = 9999;
    /**
     * Each off/on pair differs by one: headset 10000/10001, find phone 9000/9001, and camera
     * 8000/8001, with 8003 used for taking a picture.
     */
    public static final int STATE_HEADSET_OFF = 10000;
    public static final int STATE_HEADSET_ON = 10001;
    public static final int STATE_FIND_PHONE_OFF = 9000;
    public static final int STATE_FIND_PHONE_ON = 9001;
    public static final int STATE_CAMERA_OFF = 8000;
    public static final int STATE_CAMERA_ON = 8001;
    public static final int STATE_CAMERA_TAKE = 8003;
    public static final int STATE_CHANGE_NoNotice = 3002;
    /**
     * Bluetooth on and off are 999 and -999, which AlertReceiver posts for the adapter's STATE_ON
     * and STATE_OFF broadcasts.
     */
    public static final int STATE_CHANGE_BLUETOOTH_ON = 999;
    public static final int STATE_CHANGE_BLUETOOTH_OFF = -999;
    //断开连接
    public static final int state_disconnect = 1;

    /**
     * The lower-case codes 1 to 5 form a small separate range for disconnect, password and name
     * results, and clash with no other constant in this class.
     */
    public static final int state_pw_Success = 2;

    //密码错误
    public static final int state_pw_fail = 3;

    public static final int state_name_Success = 4;

    public static final int state_name_fail = 5;

    public static final int STATE_AppDefault = 1002;
    public static final int Service_Close = -1;
    public static final int NotificationServiceRuning = 2001;
    public static final int NotificationServiceFailure = 2002;
    public static final int STATE_START_SYNC = 11001;
    /**
     * 获取表盘错误
     */
    public static final int STATE_DOWNLOAD_WATCH_DIAL_ERROR = 99000;
    /**
     * 正在获取信息
     */
    public static final int STATE_DOWNLOAD_WATCH_DIAL = 99001;
    /**
     * 停止获取信息
     */
    public static final int STATE_DOWNLOAD_WATCH_DIAL_STOP = 99002;
    /**
     * 获取进度改变
     */
    public static final int STATE_DOWNLOAD_WATCH_DIAL_PROGRESS = 99003;
    /**
     * 获取信息完成
     */
    public static final int STATE_DOWNLOAD_WATCH_DIAL_COMPLETE = 99004;

    public static final int STATE_FIRMWARE_NOT_COMPLETE = 99005;
    private int state;
    /**
     * index, result, progress and json have no constructor parameters and stay 0, false, 0f and
     * null until set.
     */
    private int index;
    /**
     * The one-argument constructor sets this to an empty string, so it is null only when null is
     * passed or set explicitly.
     */
    private String mac;
    /**
     * 结果
     */
    private boolean result;
    /**
     * 进度
     */
    private float progress;
    /**
     * Json
     */
    private String json;

    public OtherEvent(int state) {
        setState(state);
        setMac("");
    }

    public OtherEvent(int state, String mac) {
        setState(state);
        setMac(mac);
    }

    public int getIndex() {
        return this.index;
    }

    public String getJson() {
        return this.json;
    }

    public String getMac() {
        return this.mac;
    }

    public float getProgress() {
        return this.progress;
    }

    public int getState() {
        return this.state;
    }

    public boolean isResult() {
        return this.result;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setState(int state) {
        this.state = state;
    }
}
