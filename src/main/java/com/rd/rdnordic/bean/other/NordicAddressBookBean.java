/*
 * Mutable holder of one contact's name and number. Both fields start as empty strings, so the
 * getters return "" rather than null until set. The setters store whatever they are given, null
 * included.
 */
package com.rd.rdnordic.bean.other;

/*****************************************
 * 功    能：通讯录联系人。
 ****************************************/
public class NordicAddressBookBean {

    private String phoneName = "";
    private String phoneNumber = "";

    public NordicAddressBookBean() {
    }

    public String getPhoneName() {
        return phoneName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
