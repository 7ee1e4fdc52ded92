package com.rd.rdhttp.bean.ResponseBean;

/**
 * Answer to ConStateImageBean: the picture of the device with the asked firmware type.
 */
public class ConStateImage_Bean extends DATABean {
    /**
     * code and message carry the server status alongside data.
     */
    private int code;
    private String message;
    /**
     * Null when the server knows no device of that firmware type.
     */
    private DeviceData data;

    public int getCode() {
        return code;
    }

    /**
     * Check this for null before reading firmwareType or imagePath.
     */
    public DeviceData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DeviceData {
        private String firmwareType;
        private String imagePath;

        public String getFirmwareType() {
            return firmwareType;
        }

        public String getImagePath() {
            return imagePath;
        }
    }
}
