/*
 * Request body for ApiUrl.CustomerStatistics describing a device and where it is used: mac and
 * firmwareType come from the constructor, the rest through setters. The city, country, language
 * and ble fields start as empty strings and app as "Android", so a body built without calling any
 * setter still holds those values instead of nulls.
 */
package com.rd.rdhttp.bean.postBean;

import com.rd.rdhttp.url.ApiUrl;

public class CustomerStatisticsBean extends  Bean {
    /**
     * mac and firmwareType have no defaults and take whatever the constructor receives, null
     * included.
     */
    private  String mac;
    private  String firmwareType;
    private  String cityCode="";
    private  String cityName="";
    private  String country="";
    private  String countryCode="";
    private  String lang="";
    private  String ble="";
    /**
     * app is the only field with a non-empty default; setApp replaces it, and nothing else in the
     * class writes it.
     */
    private  String app="Android";

    public CustomerStatisticsBean(String mac, String firmwareType) {
        super(ApiUrl.CustomerStatistics);
        this.mac = mac;
        this.firmwareType = firmwareType;


    }

    public String getApp() {
        return app;
    }

    public String getBle() {
        return ble;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getFirmwareType() {
        return firmwareType;
    }

    public String getLang() {
        return lang;
    }

    public String getMac() {
        return mac;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setBle(String ble) {
        this.ble = ble;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setFirmwareType(String firmwareType) {
        this.firmwareType = firmwareType;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
