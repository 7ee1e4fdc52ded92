/*
 * Holds four strings (appType, qrType, content and name). Each one starts as "", and the plain
 * accessors store and return values unchanged.
 */
package com.rd.rdbluetooth.bean;

public class QrCodeBean {

    private String appType;
    private String qrType;
    private String content;
    private String name;

    /**
     * Each field starts as "" rather than null, but a setter can still store null.
     */
    public QrCodeBean() {
        appType = "";
        qrType = "";
        content = "";
        name = "";
    }

    public String getAppType() {
        return appType;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getQrType() {
        return qrType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQrType(String qrType) {
        this.qrType = qrType;
    }
}
