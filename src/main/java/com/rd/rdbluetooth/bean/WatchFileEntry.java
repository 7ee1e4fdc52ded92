/*
 * Holds one file to be sent to a watch: its raw bytes together with a name, size, index and
 * background format. There is no constructor, so every reference field is null and fileSize is 0
 * until set.
 */
package com.rd.rdbluetooth.bean;

public class WatchFileEntry {
    private byte[] datas;
    private String fileName;
    private int fileSize;
    private String fileIndex;
    private String bgFormat;

    public String getBgFormat() {
        return bgFormat;
    }

    /**
     * Returns the stored array itself, so changing its contents changes this entry's bytes.
     */
    public byte[] getDatas() {
        return datas;
    }

    public String getFileIndex() {
        return fileIndex;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setBgFormat(String bgFormat) {
        this.bgFormat = bgFormat;
    }

    /**
     * Keeps a reference to the caller's array rather than copying it.
     */
    public void setDatas(byte[] datas) {
        this.datas = datas;
    }

    public void setFileIndex(String fileIndex) {
        this.fileIndex = fileIndex;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Prints only the byte count of datas, or "null" when unset, instead of the bytes. fileSize is
     * not included in the output.
     */
    @Override
    public String toString() {
        return "WatchFileEntry{" +
                "datas=" + (datas == null ? "null" : datas.length) +
                ", fileName='" + fileName + '\'' +
                ", fileIndex='" + fileIndex + '\'' +
                ", bgFormat='" + bgFormat + '\'' +
                '}';
    }
}
