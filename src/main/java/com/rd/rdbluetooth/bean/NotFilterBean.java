/*
 * Describes one notification entry: a pak string, a title, a text, an integer id and a long filter
 * time. The string getters normalise their field on read, and the setters store values unchecked.
 */
package com.rd.rdbluetooth.bean;

import com.rd.rdutils.NumberUtils;

public class NotFilterBean {
    private String pak;
    private String title;
    private String text;
    private int notId;
    /**
     * Starts at 0 and stays 0 unless setFilterTime is called.
     */
    private long filterTime;

    public NotFilterBean() {
        pak = "";
        title = "";
        text = "";
        notId = 0;
        filterTime = 0;
    }

    public long getFilterTime() {
        return filterTime;
    }

    public int getNotId() {
        return notId;
    }

    public String getPak() {
        // Whenever NumberUtils.isEmpty reports the field empty, the field itself is overwritten
        // with "", so the getter writes as well as reads. The next two getters follow the same
        // pattern.
        if (NumberUtils.isEmpty(pak)) {
            pak = "";
        }
        return pak;
    }

    public String getText() {
        if (NumberUtils.isEmpty(text)) {
            text = "";
        }
        return text;
    }

    public String getTitle() {
        if (NumberUtils.isEmpty(title)) {
            title = "";
        }
        return title;
    }

    public void setFilterTime(long filterTime) {
        this.filterTime = filterTime;
    }

    public void setNotId(int notId) {
        this.notId = notId;
    }

    public void setPak(String pak) {
        this.pak = pak;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
