package com.rd.rdbluetooth.bean.history;

import java.util.ArrayList;

/**
 * Holds the heart-rate values of one ECG record (stored as JSON in EcgBean.ecgHrDataJson).
 */
public class EcgHrDataBean {
    /**
     * This starts empty and becomes null only if setHrList is given null.
     */
    private ArrayList<Integer> hrList = new ArrayList<>();

    /**
     * Keeps the caller's list itself, so later changes to that list show up here.
     */
    public void setHrList(ArrayList<Integer> hrList) {
        this.hrList = hrList;
    }
}
