/*
 * Holds ECG samples as an integer list; the setter stores the given list itself, so later changes
 * by the caller show through here.
 */
package com.rd.rdbluetooth.bean.history;

import java.util.ArrayList;

public class EcgDataBean {
    private ArrayList<Integer> ecgList = new ArrayList<>();
    public ArrayList<Integer> getEcgList() {
        return ecgList;
    }
    public void setEcgList(ArrayList<Integer> mEcgMap) {
        this.ecgList = mEcgMap;
    }
}
