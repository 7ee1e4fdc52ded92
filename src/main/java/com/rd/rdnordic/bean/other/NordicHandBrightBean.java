/*
 * Mutable holder of a single on/off switch, which stays off until setCheck(true) is called.
 */
package com.rd.rdnordic.bean.other;

/*****************************************
 * 功    能：抬手亮屏。
 ****************************************/
public class NordicHandBrightBean {

    private boolean check = false;

    public NordicHandBrightBean() {
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
