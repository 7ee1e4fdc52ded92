/*
 * Describes one watch dial, the element type of the lists held by WatchDialNew_Bean and
 * WatchDialPage_Bean: id, name, description, type, format, screen size and type, local and remote
 * file and image paths, and three position indexes. It implements Serializable, which the DATABean
 * response classes do not, so a dial can go through Java serialization on its own.
 */
package com.rd.rdhttp.bean.ResponseBean;

import java.io.Serializable;

public class DialData  implements Serializable {
    private String dialDesc;
    /**
     * dialFormat is the only String with a default, the string "0", so an instance that never gets
     * a format still returns "0" rather than null.
     */
    private String dialFormat="0";
    private String dialId;
    private String dialName;
    private String dialType;
    private String imageLocal;
    private String filePath;
    private String imagePath;
    private String screenSize;
    private String screenType;
    /**
     * The time, step and heart positions each start at 1 and can be set one by one or all at once
     * through setAllPosition.
     */
    private int timePosition = 1;
    private int stepPosition = 1;
    private int heartPosition = 1;
    public String getDialDesc() {
        return dialDesc;
    }
    public String getDialFormat() {
        return dialFormat;
    }
    public String getDialId() {
        return dialId;
    }
    public String getDialName() {
        return dialName;
    }
    public String getDialType() {
        return dialType;
    }
    public String getFilePath() {
        return filePath;
    }
    public int getHeartPosition() {
        return heartPosition;
    }
    public String getImageLocal() {
        return imageLocal;
    }
    public String getImagePath() {
        return imagePath;
    }
    public String getScreenSize() {
        return screenSize;
    }
    public String getScreenType() {
        return screenType;
    }
    public int getStepPosition() {
        return stepPosition;
    }
    public int getTimePosition() {
        return timePosition;
    }
    /**
     * Writes one value to the heart, step and time positions; for example setAllPosition(3) makes
     * all three getters return 3, replacing any value set earlier through the single setters.
     */
    public void setAllPosition(int position) {
        this.heartPosition =position;
        this.stepPosition = position;
        this.timePosition = position;
    }
    public void setDialDesc(String dialDesc) {
        this.dialDesc = dialDesc;
    }
    public void setDialFormat(String dialFormat) {
        this.dialFormat = dialFormat;
    }
    public void setDialId(String dialId) {
        this.dialId = dialId;
    }
    public void setDialName(String dialName) {
        this.dialName = dialName;
    }
    public void setDialType(String dialType) {
        this.dialType = dialType;
    }
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    public void setHeartPosition(int heartPosition) {
        this.heartPosition = heartPosition;
    }
    public void setImageLocal(String imageLocal) {
        this.imageLocal = imageLocal;
    }
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }
    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }
    public void setStepPosition(int stepPosition) {
        this.stepPosition = stepPosition;
    }
    public void setTimePosition(int timePosition) {
        this.timePosition = timePosition;
    }

}
