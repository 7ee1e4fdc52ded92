/*
 * Parsed firmware-update response extending DATABean with a version, file name, file path and an
 * isZip flag held as a String. Every field starts as an empty string rather than null, so its
 * getter returns "" for any value never set.
 */
package com.rd.rdhttp.bean.ResponseBean;

public class FirmwareUpdate_Bean extends DATABean {

    private String version = "";
    private String fileName = "";
    private String filePath = "";
    private String isZip = "";

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getIsZip() {
        return isZip;
    }

    public String getVersion() {
        return version;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setIsZip(String isZip) {
        this.isZip = isZip;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
