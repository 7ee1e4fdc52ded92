/*
 * Reads how many contacts the watch wants synced from a phone-book push frame; frames shorter than
 * six values leave the count at 0.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.model.NordicCommand;

/**
 * 手机通讯录
 */

public class AddressBookPushBean extends NordicBaseBean {

    private int addressBookCount = 0; // 需要同步通讯录的个数

    public AddressBookPushBean(int[] datas) {
        super(NordicCommand.AddressBookPush);
        if (datas.length < 6) {
            return;
        }
        // The count is a 16-bit big-endian value from values 4 and 5, e.g. 0x01 and 0x2C give 300.
        addressBookCount = (datas[4] << 8 & 0xff00) | (datas[5] & 0xff);
    }

    public int getAddressBookCount() {
        return addressBookCount;
    }
}
