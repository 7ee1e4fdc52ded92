/*
 * Request body for ApiUrl.WatchDialNew giving a screen size, screen type and device type. The
 * screen fields start as empty strings and deviceType at 0, and each can be changed through its
 * own setter before the body is sent.
 */
package com.rd.rdhttp.bean.postBean;

import com.rd.rdhttp.url.ApiUrl;

public class WatchDialNewBean extends  Bean {
    private String screenSize = "";
    private String screenType = "";
    private int deviceType = 0;

    public WatchDialNewBean() {
        super(ApiUrl.WatchDialNew);
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public String getScreenType() {
        return screenType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }
}
