/*
 * Request body for ApiUrl.WeatherNow carrying a project, a language, a location and a device mac.
 * All four are strings that start empty rather than null, so each getter returns "" until its
 * setter is called.
 */
package com.rd.rdhttp.bean.postBean;

import com.rd.rdhttp.url.ApiUrl;

public class WeatherNowBean extends  Bean {
    private String project="";
    private String lang = "";
    private String location="";
    private String mac = "";
    public WeatherNowBean() {
        super(ApiUrl.WeatherNow);
    }

    public String getLang() {
        return lang;
    }

    public String getLocation() {
        return location;
    }

    public String getMac() {
        return mac;
    }

    public String getProject() {
        return project;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setProject(String project) {
        this.project = project;
    }
}
