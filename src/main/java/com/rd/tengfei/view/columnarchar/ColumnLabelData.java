/*
 * Mutable holder pairing a label text with a count; the text starts as an empty string and the
 * count as zero.
 */
package com.rd.tengfei.view.columnarchar;

public class ColumnLabelData {
    public String getText() {
        return text;
    }

    public int getCount() {
        return count;
    }

    private String text = "";
    private int count = 0;

    public void setText(String text) {
        this.text = text;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
