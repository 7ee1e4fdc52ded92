/*
 * Plain location snapshot that Gson stores in the preference cache; a time of 0 marks an empty
 * snapshot, and callers check getTime before using it.
 */
package com.rd.rdmap.location;

import com.amap.api.location.AMapLocation;

public class RDMapLocation {
    public RDMapLocation() {
        this.latitude = 0;
        this.longitude = 0;
        this.city = "";
        this.country = "";
    }
    public RDMapLocation(AMapLocation aMapLocation) {
        // Receipt time from the system clock, not the fix time, so any instance built from a fix
        // has a non-zero time.
        this.time = System.currentTimeMillis();
        this.latitude = aMapLocation.getLatitude();
        this.longitude = aMapLocation.getLongitude();
        this.city = aMapLocation.getCity();
        aMapLocation.getAddress();
        this.country = aMapLocation.getCountry();
        this.adCode = aMapLocation.getAdCode();
        this.cityCode = aMapLocation.getCityCode();
    }

    /**
     * Field initializers run before either constructor body; Gson fills these fields directly when
     * reading stored JSON.
     */
    private double latitude = 0;//纬度
    private double longitude = 0;//经度
    private String country = "";//国家
    private String adCode = "";//区域代码
    private String city = "";//城市名
    private String cityCode = "";//城市代码
    private long time = 0;//定位时间

    public void setInChina(boolean isInChina) {
        // 是否国内地址的标识不保存
    }


    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public long getTime() {
        return time;
    }
}
