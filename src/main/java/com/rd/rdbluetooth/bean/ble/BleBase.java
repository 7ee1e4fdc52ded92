/*
 * Holds the details of one scanned Bluetooth LE device: name, address, signal strength, two
 * device-type flags and firmware details. It can cross Android component boundaries as a Parcel,
 * or be duplicated with clone. The Parcel constructor reads fields back in exactly the order and
 * types that writeToParcel writes them, so the two must always change together.
 */
package com.rd.rdbluetooth.bean.ble;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 搜索蓝牙基本信息
 *
 */


public class BleBase implements Cloneable, Parcelable {
    /**
     * Starts as "", but setName can store null and getName returns it unchanged, unlike
     * getAddress.
     */
    private String Name = "";
    private String Address = "";
    /**
     * RSSI信号
     */
    private int rssi = 0;

    /**
     * 是否存在Nordic设备
     */
    private boolean nordicDevice = false;

    /**
     * 是否存在mtk设备
     */
    private boolean mtkDevice = false;

    /**
     * 固件版本信息
     */
    private String firmwareVersionInfo = "";

    /**
     * 手环平台
     */
    private int firmwarePlatform = -1;

    /**
     * 固件是否全
     */
    private boolean firmwareComplete = true;


    public String getAddress() {
        // Turns a null address into "" so callers can compare without a null check; null can come
        // from setAddress(null) or from a Parcel that carried null.
        return Address == null ? "" : Address;
    }

    public int getFirmwarePlatform() {
        return firmwarePlatform;
    }

    public String getFirmwareVersionInfo() {
        return firmwareVersionInfo;
    }

    public String getName() {
        return Name;
    }

    public int getRssi() {
        return rssi;
    }

    public int getRssiLevel() {
        // Maps RSSI linearly onto a percentage, with -127 giving 0 and 20 giving 100; for example
        // -60 gives 100*67/147 = 45.58, cast down to 45. Inputs outside that span give values
        // below 0 or above 100, since nothing clamps them.
        return (int) (100.0f * (rssi + 127.0f) / 147.0f);
    }


    public boolean isFirmwareComplete() {
        return firmwareComplete;
    }

    public boolean isMtkDevice() {
        return mtkDevice;
    }

    public boolean isNordicDevice() {
        return nordicDevice;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public void setFirmwareComplete(boolean firmwareComplete) {
        this.firmwareComplete = firmwareComplete;
    }

    public void setFirmwarePlatform(int firmwarePlatform) {
        this.firmwarePlatform = firmwarePlatform;
    }

    public void setFirmwareVersionInfo(String firmwareVersionInfo) {
        this.firmwareVersionInfo = firmwareVersionInfo;
    }

    public void setMtkDevice(boolean mtkDevice) {
        this.mtkDevice = mtkDevice;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setNordicDevice(boolean nordicDevice) {
        this.nordicDevice = nordicDevice;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    @Override
    public int describeContents() {
        // Zero because nothing written is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and ints go as they are and the two device flags as one byte each, but
        // firmwareComplete goes as an int; the Parcel constructor must read the same types in this
        // same order.
        dest.writeString(this.Name);
        dest.writeString(this.Address);
        dest.writeInt(this.rssi);
        dest.writeByte(this.nordicDevice ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mtkDevice ? (byte) 1 : (byte) 0);
        dest.writeString(this.firmwareVersionInfo);
        dest.writeInt(this.firmwarePlatform);
        dest.writeInt(this.firmwareComplete ? 1 : 0);
    }

    public BleBase() {
    }

    @Override

    public BleBase clone() {
        BleBase o = null;
        try {
            // Object.clone gives a shallow copy; the String fields are shared, which is harmless
            // because strings are immutable. Null comes back only if super.clone throws, and
            // implementing Cloneable rules that out.
            o = (BleBase) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    protected BleBase(Parcel in) {
        this.Name = in.readString();
        this.Address = in.readString();
        this.rssi = in.readInt();
        this.nordicDevice = in.readByte() != 0;
        this.mtkDevice = in.readByte() != 0;
        this.firmwareVersionInfo = in.readString();
        this.firmwarePlatform = in.readInt();
        // Any nonzero int reads as true, matching the 1 or 0 that writeToParcel writes.
        this.firmwareComplete = in.readInt() != 0;
    }

    /**
     * Android uses this to rebuild objects from a Parcel, through the protected constructor.
     */
    public static final Creator<BleBase> CREATOR = new Creator<BleBase>() {
        @Override
        public BleBase createFromParcel(Parcel source) {
            return new BleBase(source);
        }

        @Override
        public BleBase[] newArray(int size) {
            return new BleBase[size];
        }
    };
}
