/*
 * Pairs a file name with its byte content, and keeps the recorded size in step with the array
 * handed to setDataBytes.
 */
package com.rd.rdnordic.bean.other;

/**
 * 文件信息。
 */

public class NordicFileEntryBean {


    /**
     * getFileSize reports 0 until setDataBytes runs, even though this default array has one
     * element.
     */
    private byte[] dataBytes = new byte[1];
    private String fileName = "";
    private int fileSize = 0;


    public byte[] getDataBytes() {
        return dataBytes;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileSize() {
        return fileSize;
    }


    /**
     * 设置文件字节数组，同时更新文件大小。
     *
     * @param dataBytes
     */
    public void setDataBytes(byte[] dataBytes) {
        this.dataBytes = dataBytes;
        // A null array is stored but leaves fileSize at its previous value, e.g. 10 after an
        // earlier 10-byte array.
        if (dataBytes != null) {
            fileSize = dataBytes.length;
        }
    }

    /**
     * 设置文件名字。
     *
     * @param fileName
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

}
