/*
 * Carries one ECG update over the event bus. The state, fixed at construction, says which of four
 * kinds it is (info, start, end or data) and so which fields a subscriber should read. Every
 * numeric field starts at 0 and the sample list starts empty, so an unset value cannot be told
 * from a real zero.
 */
package com.rd.rdbluetooth.event;

import com.rd.rdbluetooth.bean.event.EventBean;

import java.util.ArrayList;

public class EcgEvent extends EventBean {
    public static final int STATE_ECG_INFO = 0;
    public static final int STATE_ECG_START = 1;
    public static final int STATE_ECG_END = 2;
    public static final int STATE_ECG_DATA = 3;
    /**
     * Has no setter, so an event's kind cannot change after construction; the STATE_ECG_* values 0
     * to 3 are its expected range, though the constructor does not check it.
     */
    private int state;
    private int ecgHeartRate = 0;
    /**
     * getEcgList returns this list itself and setEcgList stores the caller's reference as is, so
     * later changes through either reference show in an event already posted.
     */
    private ArrayList<Integer> ecgList = new ArrayList<>();
    private int ecgSpeed = 0;
    private int ecgGain = 0;
    private int ecgRate = 0;
    private int ecgDimension = 0;


    public EcgEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return this.state;
    }

    public int getEcgDimension() {
        return this.ecgDimension;
    }

    public int getEcgGain() {
        return this.ecgGain;
    }

    public int getEcgHeartRate() {
        return this.ecgHeartRate;
    }

    public ArrayList<Integer> getEcgList() {
        return this.ecgList;
    }

    public int getEcgRate() {
        return this.ecgRate;
    }

    public int getEcgSpeed() {
        return this.ecgSpeed;
    }





    public void setEcgDimension(int ecgDimension) {
        this.ecgDimension = ecgDimension;
    }

    public void setEcgGain(int ecgGain) {
        this.ecgGain = ecgGain;
    }

    public void setEcgHeartRate(int ecgHeartRate) {
        this.ecgHeartRate = ecgHeartRate;
    }

    public void setEcgList(ArrayList<Integer> ecgList) {
        this.ecgList = ecgList;
    }

    public void setEcgRate(int ecgRate) {
        this.ecgRate = ecgRate;
    }

    public void setEcgSpeed(int ecgSpeed) {
        this.ecgSpeed = ecgSpeed;
    }
}
