/*
 * Holds the call state taken from value 2 of a phone-call frame; a frame shorter than three values
 * leaves it at -1.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.model.NordicCommand;

/**
 * 电话状态
 */

public class PhoneCallBean extends NordicBaseBean {

    private int phoneCallState = -1;

    public PhoneCallBean(int[] datas) {
        super(NordicCommand.BlePhoneCall);
        if (datas.length < 3) {
            return;
        }
        phoneCallState = datas[2];
    }

    public int getPhoneCallState() {
        return phoneCallState;
    }
}
