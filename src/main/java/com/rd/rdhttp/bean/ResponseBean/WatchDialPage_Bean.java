/*
 * Paged form of the dial-list response: code, message, a DialData list and nextPage. Unlike
 * WatchDialNew_Bean, data has no initial value, so getData returns null until setData is called,
 * while code and nextPage default to 0.
 */
package com.rd.rdhttp.bean.ResponseBean;

import java.util.ArrayList;

public class WatchDialPage_Bean extends DATABean {
    private int code;
    private String message;
    private ArrayList<DialData> data;
    private int nextPage;

    public int getCode() {
        return code;
    }

    public ArrayList<DialData> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ArrayList<DialData> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }
}
