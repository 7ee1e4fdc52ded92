package com.rd.rdbluetooth.bean.notification;

/**
 * List row for another installed app: package name, app label and whether its notifications are
 * forwarded (off until the user turns it on).
 */
public class AppNotificationOtherBean {
    private String pageName;
    private String name;
    private boolean check = false;

    /**
     * Both strings are kept as given; neither is checked for null.
     */
    public AppNotificationOtherBean(String pageName, String name) {
        this.pageName = pageName;
        this.name = name;
    }

    public String getName() {
        return name;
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
}
