/*
 * Parsed app-version response extending DATABean; version starts as an empty string and upData as
 * false, and both keep those values unless set.
 */
package com.rd.rdhttp.bean.ResponseBean;

public class AppVersion_Bean extends DATABean  {
    private  String version="";
    private  boolean upData =false;
    public String getVersion() {
        return version;
    }
    public boolean isUpData() {
        return upData;
    }
    public void setUpData(boolean upData) {
        this.upData = upData;
    }
    public void setVersion(String version) {
        this.version = version;
    }
}
