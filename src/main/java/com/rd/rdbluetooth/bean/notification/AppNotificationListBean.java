package com.rd.rdbluetooth.bean.notification;

import java.util.ArrayList;

/**
 * The fixed list of apps whose notifications can be forwarded, with their check states.
 */
public class AppNotificationListBean {
    private ArrayList<AppNotificationBean> list = new ArrayList<>();

    public ArrayList<AppNotificationBean> getList() {
        return list;
    }

    /**
     * This keeps the caller's list itself, not a copy.
     */
    public void setList(ArrayList<AppNotificationBean> list) {
        this.list = list;
    }
}
