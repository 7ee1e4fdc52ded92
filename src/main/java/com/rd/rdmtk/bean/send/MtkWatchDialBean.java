/*
 * Immutable holder of the watch screen's shape, width and height. The values are set once in the
 * constructor and never change, since there are no setters.
 */
package com.rd.rdmtk.bean.send;

// 表盘屏幕信息: 形状|宽|高 (GET,0 的第 5 项)
public class MtkWatchDialBean {
    private int shape;
    private int width;
    private int height;

    public MtkWatchDialBean(int shape, int width, int height) {
        this.shape = shape;
        this.width = width;
        this.height = height;
    }

    public int getShape() {
        return shape;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
