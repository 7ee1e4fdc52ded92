/*
 * Describes one notification: its text, a package name and the PushApp type that setPageName
 * derives from that name.
 */
package com.rd.rdnordic.bean.other;

import com.rd.rdnordic.model.PushApp;

/**
 * 消息提醒。
 */

public class NordicNotifyBean {


    private PushApp nordicNotifyEnum;

    private String pageName;

    private String text;

    public NordicNotifyBean() {
    }

    public PushApp getNordicNotifyEnum() {
        return nordicNotifyEnum;
    }

    public String getPageName() {
        return pageName;
    }

    public String getText() {
        return text;
    }

    public void setNordicNotifyEnum(PushApp nordicNotifyEnum) {
        this.nordicNotifyEnum = nordicNotifyEnum;
    }

    /**
     * 设置包名，并据此匹配提醒类型。
     *
     * @param pageName
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
        // Linear scan over PushApp.values(); the first constant whose getPageName() equals the
        // argument wins.
        for (PushApp nordicNotifyEnum : PushApp.values()) {
            if (nordicNotifyEnum.getPageName().equals(pageName)) {
                this.nordicNotifyEnum = nordicNotifyEnum;
                break;
            }
        }
        // Falls back to PushApp.Other only when no type is set yet; if an earlier call or
        // setNordicNotifyEnum already set one, an unmatched name keeps that earlier type.
        if (this.nordicNotifyEnum == null) {
            this.nordicNotifyEnum = PushApp.Other;
        }
    }

    public void setText(String text) {
        this.text = text;
    }
}
