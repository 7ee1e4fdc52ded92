/*
 * Carries a single int state code over the event bus. Codes come in pairs from 1001, a whole code
 * and a _PART code. From TEMP on, the whole code is the lower one (TEMP 1012, TEMP_PART 1013).
 * ECG_PATE 1011 and NOT_DATA 1111 stand alone.
 */
package com.rd.rdbluetooth.event;

import com.rd.rdbluetooth.bean.event.EventBean;

public class MySqlEvent extends EventBean {

    private int state;
    /**
     * These values overlap OtherEvent codes (1001 is also STATE_LOCALE_CHANGED), so a subscriber
     * must check the event's class before comparing its state.
     */
    public static final int STATE_STEP = 1001;
    public static final int STATE_STEP_PART = 1002;
        public static final int STATE_SLEEP = 1003;
        public static final int STATE_SLEEP_PART = 1004;
    public static final int STATE_HEART = 1005;
    public static final int STATE_HEART_PART = 1006;
    public static final int STATE_BP = 1007;
    public static final int STATE_BP_PART = 1008;
    public static final int STATE_BO = 1009;
    public static final int STATE_BO_PART = 1010;
    public static final int STATE_ECG_PATE = 1011;
    public static final int STATE_TEMP_PART = 1013;
    public static final int STATE_TEMP = 1012;
    public static final int STATE_SPORT_PART = 1015;
    public static final int STATE_SPORT = 1014;
    public static final int STATE_NOT_DATA = 1111;
    public static final int STATE_BREATH_PART = 1017;
    public static final int STATE_BREATH = 1016;


    public MySqlEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return this.state;
    }

    /**
     * Unlike EcgEvent's state, this one can change after posting, and every subscriber holding the
     * same object would see the change.
     */
    public void setState(int state) {
        this.state = state;
    }

}
