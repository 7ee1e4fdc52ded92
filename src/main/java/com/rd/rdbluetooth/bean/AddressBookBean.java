/*
 * Holds an address book as a list of contacts, each with a name and a phone number that default to
 * empty strings.
 */
package com.rd.rdbluetooth.bean;

import java.util.ArrayList;

/**
 * 通讯录
 */
public class AddressBookBean {
    private ArrayList<Contact> contacts = new ArrayList<>();

    /**
     * 联系人
     */
    public static class Contact {
        private String name = "";
        private String phoneNumber = "";

        public String getName() {
            return name;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }

    /**
     * Returns the live list, so callers fill it in place.
     */
    public ArrayList<Contact> getContacts() {
        return contacts;
    }
}
