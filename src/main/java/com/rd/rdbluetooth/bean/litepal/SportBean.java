/*
 * Holds one sport record: address, watchDate, sportTime, sportMode, distance, calorie, step, four
 * speed texts, heart-rate and bp figures, and a list of PointBean track points. Most fields are
 * plain values behind accessors. getLatLngList turns the stored points into AMap LatLng objects,
 * and getPointsList replaces a null list with an empty one, so it never returns null.
 */
package com.rd.rdbluetooth.bean.litepal;

import com.amap.api.maps.model.LatLng;
import com.rd.rdbluetooth.msql.BaseDataSupport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SportBean extends BaseDataSupport implements Serializable {

    /**
     * id and sportMode start at -1, unlike the zero defaults of the other numbers.
     */
    private int id = -1;
    /**
     * address and dataText start as empty strings, so they read non-null until a setter stores
     * null.
     */
    private String address = "";
    private long watchDate = 0;
    private int sportTime = 0;
    private int sportMode = -1;
    private float distance = 0;
    private float calorie = 0;

    private String dataText = "";
    //0 表示手机，非 0 表示有设备参与
    private int devicesType = 0;

    private int step = 0;

    /**
     * Each speed text starts as the string 0'00'', and the setters accept any string without
     * checking its form.
     */
    private String mCurrentSpeed = "0'00''";
    private String maxCurrentSpeed = "0'00''";
    private String aveCurrentSpeed = "0'00''";
    private String minCurrentSpeed = "0'00''";

    private int maxHeartRate = 0;
    private int aveHeartRate = 0;
    private int minHeartRate = 0;

    private int maxBp = 0;
    private int aveBp = 0;
    private int minBp = 0;

    /**
     * Because the class is Serializable, serializing an instance also serializes this list, so its
     * PointBean elements must be serializable too.
     */
    private List<PointBean> pointsList = new ArrayList<>();

    /**
     * Builds a new LatLng list in point order from each point's latitude and longitude, so
     * changing the result does not change pointsList.
     */
    public List<LatLng> getLatLngList() {

        List<LatLng> list = new ArrayList<>();
        // Calling getPointsList first replaces a null field with an empty list, which lets the
        // loop below read the field directly.
        if (getPointsList().isEmpty()) return list;
        for (PointBean pointBean : pointsList) {
            list.add(new LatLng(pointBean.getLatitude(), pointBean.getLongitude()));
        }
        return list;
    }

    public String getAddress() {
        return address;
    }

    public int getAveBp() {
        return aveBp;
    }

    public String getAveCurrentSpeed() {
        return aveCurrentSpeed;
    }

    public int getAveHeartRate() {
        return aveHeartRate;
    }

    public float getCalorie() {
        return calorie;
    }

    public String getDataText() {
        return dataText;
    }

    public int getDevicesType() {
        return devicesType;
    }

    public float getDistance() {
        return distance;
    }

    public int getId() {
        return id;
    }

    public int getMaxBp() {
        return maxBp;
    }

    public String getMaxCurrentSpeed() {
        return maxCurrentSpeed;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public int getMinBp() {
        return minBp;
    }

    public String getMinCurrentSpeed() {
        return minCurrentSpeed;
    }

    public int getMinHeartRate() {
        return minHeartRate;
    }

    public List<PointBean> getPointsList() {
        // A null list, for example after setPointsList(null), is replaced by a new empty list when
        // read.
        if (pointsList == null) pointsList = new ArrayList<>();
        return pointsList;
    }

    public int getSportMode() {
        return sportMode;
    }

    public int getSportTime() {
        return sportTime;
    }

    public int getStep() {
        return step;
    }

    public long getWatchDate() {
        return watchDate;
    }

    public String getmCurrentSpeed() {
        return mCurrentSpeed;
    }

    /**
     * Every nonzero devicesType value returns true, whatever the value.
     */
    public boolean isDevices() {
        return devicesType != 0;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAveBp(int aveBp) {
        this.aveBp = aveBp;
    }

    public void setAveCurrentSpeed(String aveCurrentSpeed) {
        this.aveCurrentSpeed = aveCurrentSpeed;
    }

    public void setAveHeartRate(int aveHeartRate) {
        this.aveHeartRate = aveHeartRate;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public void setDataText(String dataText) {
        this.dataText = dataText;
    }

    public void setDevicesType(int devicesType) {
        this.devicesType = devicesType;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxBp(int maxBp) {
        this.maxBp = maxBp;
    }

    public void setMaxCurrentSpeed(String maxCurrentSpeed) {
        this.maxCurrentSpeed = maxCurrentSpeed;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public void setMinBp(int minBp) {
        this.minBp = minBp;
    }

    public void setMinCurrentSpeed(String minCurrentSpeed) {
        this.minCurrentSpeed = minCurrentSpeed;
    }

    public void setMinHeartRate(int minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    /**
     * The list is stored as given, not copied, so later changes to the caller's list show up here.
     */
    public void setPointsList(List<PointBean> pointsList) {
        this.pointsList = pointsList;
    }

    public void setSportMode(int sportMode) {
        this.sportMode = sportMode;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setWatchDate(long watchDate) {
        this.watchDate = watchDate;
    }

    public void setmCurrentSpeed(String mCurrentSpeed) {
        this.mCurrentSpeed = mCurrentSpeed;
    }
}
