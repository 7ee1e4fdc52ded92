package com.rd.rdbluetooth.bean.notification;

import java.util.ArrayList;

/**
 * Other installed apps whose notifications can be forwarded, with their check states.
 */
public class AppNotificationOtherListBean {
    private ArrayList<AppNotificationOtherBean> list = new ArrayList<>();

    public ArrayList<AppNotificationOtherBean> getList() {
        return list;
    }

    /**
     * This keeps the caller's list itself, not a copy, so later changes to it show here.
     */
    public void setList(ArrayList<AppNotificationOtherBean> list) {
        this.list = list;
    }
}
