/*
 * Request body for ApiUrl.WatchDialPage, the paged form of the dial query: screen size and type,
 * dial id and type, firmware type, a page number, a device type and a version. Every field has a
 * setter; the String fields start null, while page and deviceType start at 0 and version at 1.
 */
package com.rd.rdhttp.bean.postBean;

import com.rd.rdhttp.url.ApiUrl;

public class WatchDialPageBean extends Bean {
    private String screenSize;
    private String screenType;
    private String dialId;
    private String dialType;
    /**
     * page defaults to 0 when never set; WatchDialPage_Bean reports its nextPage as an int of the
     * same type.
     */
    private int page;
    private String firmwareType;
    private int deviceType = 0;
    /**
     * version starts at 1, unlike the other int fields here, which start at 0.
     */
    private int version = 1;

    public WatchDialPageBean() {
        super(ApiUrl.WatchDialPage);
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDialId() {
        return dialId;
    }

    public String getDialType() {
        return dialType;
    }

    public String getFirmwareType() {
        return firmwareType;
    }

    public int getPage() {
        return page;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public String getScreenType() {
        return screenType;
    }

    public int getVersion() {
        return version;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDialId(String dialId) {
        this.dialId = dialId;
    }

    public void setDialType(String dialType) {
        this.dialType = dialType;
    }

    public void setFirmwareType(String firmwareType) {
        this.firmwareType = firmwareType;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
