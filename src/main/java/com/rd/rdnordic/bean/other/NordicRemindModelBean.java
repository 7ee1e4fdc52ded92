/*
 * Mutable holder of one integer mode, 0 by default; setModel stores any value without checks.
 */
package com.rd.rdnordic.bean.other;

/*****************************************
 * 功    能：提醒模式。
 ****************************************/
public class NordicRemindModelBean {

    private int model = 0;

    public NordicRemindModelBean() {
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }
}
