/*
 * Parses a watch-face frame into style, colour, layout and a list of item ids. Values 2-3 and 4-5
 * are 16-bit big-endian style and colour, value 6 is the layout, and from value 8 each pair is one
 * 16-bit item id.
 */
package com.rd.rdnordic.device.data;

import android.util.Log;

import com.rd.rdnordic.model.NordicCommand;

/**
 * 表盘风格 颜色等
 */

public class WatchDialBean2 extends NordicBaseBean {

    private int dialStyle = 0;
    private int dialColor = 0; // 表盘颜色
    private int dialLayout = 0; // 表盘排列
    private int firstItemId = 0;
    private String itemIds = "";


    public WatchDialBean2(int[] datas) {
        super(NordicCommand.WatchDial);
        int paramsSize = datas.length - 8;
        // Fewer than eight values, or an odd count after them, logs an error and leaves the
        // defaults.
        if (paramsSize < 0) {
            Log.e("NordicWatchDialBean", "oo- 表盘信息错误！");
            return;
        }
        if (paramsSize % 2 != 0) {
            Log.e("NordicWatchDialBean", "oo- 表盘信息错误！");
            return;
        }
        dialStyle = ((datas[2] << 8) & 0xff00) | (datas[3] & 0xff);
        dialColor = ((datas[4] << 8) & 0xff00) | (datas[5] & 0xff);
        dialLayout = datas[6] & 0xff;
        int alert = datas[7]; // 0预留
        // Ids are joined with a bar, e.g. pairs 0,5 and 1,2 give 5|258 and firstItemId 5; with no
        // pairs itemIds stays empty and firstItemId stays 0.
        for (int i = 0; i < paramsSize / 2; i++) {
            int item = ((datas[8 + 2 * i] << 8) & 0xff00) | (datas[8 + 2 * i + 1] & 0xff);
            if (i == 0) {
                firstItemId = item;
            }
            if (itemIds.equals("")) {
                itemIds = String.valueOf(item);
            } else {
                itemIds += "|" + item;
            }
        }
    }

    public int getDialColor() {
        return dialColor;
    }

    public String getItemIds() {
        return itemIds;
    }

    public int getFirstItemId() {
        return firstItemId;
    }

    public int getDialLayout() {
        return dialLayout;
    }

    public int getDialStyle() {
        return dialStyle;
    }
}
