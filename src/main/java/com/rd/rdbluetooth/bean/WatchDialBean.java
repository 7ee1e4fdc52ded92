/*
 * Holds the dial description for a connected watch: number, shape, pixel width and height, an info
 * string and an address. It can be filled through the setters or built from either of two
 * device-specific dial beans, and clear() returns it to the empty state. isHaveData and isSquare
 * derive status from shape, width and height.
 */
package com.rd.rdbluetooth.bean;

import com.rd.rdmtk.bean.send.MtkWatchDialBean;
import com.rd.rdnordic.device.data.WatchDialBean2;

//手表表盘 相关 数据
public class WatchDialBean {
    private int number;//表盘编号
    private int shape;//表盘形状
    private int width;//表盘宽度 px
    private int height;//表盘高度 px
    private String info;//拥有的预置表盘信息
    private String address = "";//连接地址

    public WatchDialBean() {
        number = 0;
        shape = -1;
        width = 0;
        height = 0;
        info = "";
        address = "";
    }

    /**
     * Resets every field to the same values the no-argument constructor sets, so after a clear
     * isHaveData returns false again.
     */
    public void clear() {
        number = 0;
        shape = -1;
        width = 0;
        height = 0;
        info = "";
        address = "";
    }

    public String getAddress() {
        return address;
    }

    public int getHeight() {
        return height;
    }

    public String getInfo() {
        return info;
    }

    public int getNumber() {
        return number;
    }

    public int getShape() {
        return shape;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Returns false while any of shape, width or height still holds its empty value: shape -1 with
     * a 240 by 240 size gives false, and shape 0 with 240 by 240 gives true.
     */
    public boolean isHaveData() {
        if (shape == -1 || width == 0 || height == 0)
            return false;
        return true;
    }

    /**
     * Requires both sides to be positive and equal: 240 by 240 is true, 240 by 280 is false, and 0
     * by 0 is false.
     */
    public boolean isSquare() {
        if (width > 0 && height > 0 && width == height) {
            return true;
        }
        return false;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Takes only shape, width and height from the source. The number becomes 0, info becomes "",
     * and address keeps its field initializer "".
     */
    public WatchDialBean(MtkWatchDialBean bean) {
        this.number = 0;
        this.shape = bean.getShape();
        this.width = bean.getWidth();
        this.height = bean.getHeight();
        this.info = "";
    }

    /**
     * Maps the source's first item id to number, its layout to shape, its style to width, its
     * color to height and its item ids to info, so isHaveData and isSquare then test those mapped
     * values.
     */
    public WatchDialBean(WatchDialBean2 bean) {
        this.number = bean.getFirstItemId();
        this.shape = bean.getDialLayout();
        this.width = bean.getDialStyle();
        this.height = bean.getDialColor();
        this.info = bean.getItemIds();
    }
}
