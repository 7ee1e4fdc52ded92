/*
 * Describes one app entry in a notification selection list by two int identifiers and a page name
 * string, plus a checked flag.
 */
package com.rd.rdbluetooth.bean.notification;

public class AppNotificationBean {
    private int imageId;
    private String pageName;
    private int nameId;
    /**
     * Always starts false; only setCheck changes it.
     */
    private boolean check = false;

    /**
     * Takes nameId first and imageId second, so swapping the two int arguments still compiles but
     * mislabels the entry.
     */
    public AppNotificationBean(int nameId, int imageId, String pageName) {
        this.nameId = nameId;
        this.imageId = imageId;
        this.pageName = pageName;
    }

    public int getImageId() {
        return imageId;
    }

    public int getNameId() {
        return nameId;
    }

    public String getPageName() {
        return pageName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
