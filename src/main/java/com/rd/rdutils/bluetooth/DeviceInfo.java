/*
 * Accepts a Bluetooth device's address, name and profile type through setters.
 */
package com.rd.rdutils.bluetooth;

public class DeviceInfo {
    public void setAddress(String address) {
    }

    public void setName(String name) {
    }

    public void setType(ProfileType profileType) {
    }
}
