/*
 * Parsed dial-list response extending DATABean with an int code, a message and a list of DialData.
 * The list starts empty rather than null, so it can be iterated at once unless setData has been
 * given null.
 */
package com.rd.rdhttp.bean.ResponseBean;

import java.util.ArrayList;

public class WatchDialNew_Bean extends DATABean {
    private int code;
    private String message;
    private ArrayList<DialData> data = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public ArrayList<DialData> getData() {
        return data;
    }

    public String getMessage() {
        return message;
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
}
