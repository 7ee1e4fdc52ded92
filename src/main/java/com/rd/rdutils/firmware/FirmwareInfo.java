/*
 * Holds the fields that FirmwareUtils.parse takes from one firmware version string, which
 * FirmwareUtils.isNewer then compares. Every string starts empty and both numbers start at zero,
 * so an info built from null, empty or underscore-free input reads as blank, not null. It is
 * Serializable, so it can travel in an Intent or Bundle.
 */
package com.rd.rdutils.firmware;

import java.io.Serializable;

public class FirmwareInfo implements Serializable {
    private String firmwareVersionInfo = "";
    private String firmwareType = "";
    private String verNameAndDate = "";
    private String versionName = "";
    /**
     * Digits of the version name with dots and V removed, e.g. V1.2.3 gives 123.
     */
    private int version = 0;
    private int verDate = 0;

    public String getFirmwareType() {
        return firmwareType;
    }

    public String getFirmwareVersionInfo() {
        return firmwareVersionInfo;
    }

    public int getVerDate() {
        return verDate;
    }

    public String getVerNameAndDate() {
        return verNameAndDate;
    }

    public int getVersion() {
        return version;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setFirmwareType(String firmwareType) {
        this.firmwareType = firmwareType;
    }

    public void setFirmwareVersionInfo(String firmwareVersionInfo) {
        this.firmwareVersionInfo = firmwareVersionInfo;
    }

    public void setVerDate(int verDate) {
        this.verDate = verDate;
    }

    public void setVerNameAndDate(String verNameAndDate) {
        this.verNameAndDate = verNameAndDate;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
