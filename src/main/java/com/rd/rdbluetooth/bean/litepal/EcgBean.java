/*
 * Stores one ECG recording for a device address and watchDate: the integers ecgGain, ecgRate,
 * ecgSpeed and ecgDimension, average, minimum and maximum heart rate, and two strings holding data
 * series, all through plain accessors.
 */
package com.rd.rdbluetooth.bean.litepal;

import com.rd.rdbluetooth.msql.BaseDataSupport;

public class EcgBean extends BaseDataSupport {

    private String address;
    private long watchDate;
    /**
     * These four start at zero explicitly, and the three heart-rate fields get Java's default
     * zero, so an unset record reads 0 for all seven.
     */
    private int ecgGain = 0;
    private int ecgRate = 0;
    private int ecgSpeed = 0;
    private int ecgDimension = 0;
    private int avgHr ;
    private int minHr ;
    private int maxHr;
    /**
     * Both series are kept as plain strings that are null until set; this class never parses or
     * checks their content.
     */
    private String ecgDataJson;
    private String ecgHrDataJson;

    public String getAddress() {
        return address;
    }

    public int getAvgHr() {
        return avgHr;
    }

    public String getEcgDataJson() {
        return ecgDataJson;
    }

    public int getEcgDimension() {
        return ecgDimension;
    }

    public int getEcgGain() {
        return ecgGain;
    }

    public String getEcgHrDataJson() {
        return ecgHrDataJson;
    }

    public int getEcgRate() {
        return ecgRate;
    }
    public int getEcgSpeed() {
        return ecgSpeed;
    }
    public int getMaxHr() {
        return maxHr;
    }

    public int getMinHr() {
        return minHr;
    }

    public long getWatchDate() {
        return watchDate;
    }
    /**
     * Setters store values as given with no range checks, so nothing here relates minHr, avgHr and
     * maxHr to each other.
     */
    public void setAddress(String address) {
        this.address = address;
    }
    public void setAvgHr(int avgHr) {
        this.avgHr = avgHr;
    }
    public void setEcgDataJson(String ecgDataJson) {
        this.ecgDataJson = ecgDataJson;
    }
    public void setEcgDimension(int ecgDimension) {
        this.ecgDimension = ecgDimension;
    }
    public void setEcgGain(int ecgGain) {
        this.ecgGain = ecgGain;
    }
    public void setEcgHrDataJson(String ecgHrDataJson) {
        this.ecgHrDataJson = ecgHrDataJson;
    }
    public void setEcgRate(int ecgRate) {
        this.ecgRate = ecgRate;
    }
    public void setEcgSpeed(int ecgSpeed) {
        this.ecgSpeed = ecgSpeed;
    }
    public void setMaxHr(int maxHr) {
        this.maxHr = maxHr;
    }
    public void setMinHr(int minHr) {
        this.minHr = minHr;
    }
    public void setWatchDate(long watchDate) {
        this.watchDate = watchDate;
    }
}
