/*
 * Parses a watch push message, one byte per int element, into a 16-bit index. For two marker
 * values of that index it also reads either a received index or a list of indices. All parsing
 * happens in the constructor, and other index values leave receivedIndex at 0 and the list empty.
 * getIndexList returns the live list, so changes made through it show in the bean.
 */
package com.rd.rdnordic.bean.other;

import java.util.ArrayList;
import java.util.List;

public class NordicWatchPushBean {


    /***
     * 记录索引值。
     * */
    private int index = 0;
    /***
     * 接收到的索引值。
     * */
    private int receivedIndex = 0;

    /***
     * 索引值列表。
     * */
    private List<Integer> indexList = new ArrayList<>();

    public NordicWatchPushBean(int[] bytes) {
        // Big-endian 16-bit read of bytes[2] and bytes[3], each masked to its low 8 bits; e.g.
        // 0x12 and 0x34 give 0x1234 (4660), and -1 masks to 0xff. Needs at least 4 elements.
        index = ((bytes[2] & 0x00ff) << 8) & 0xff00;
        index = (bytes[3] & 0x00ff) | index;
        if (index == 0xffff) {
            // 0xffff：后两字节为接收到的索引值
            receivedIndex = ((bytes[4] & 0x00ff) << 8) & 0xff00;
            receivedIndex = (bytes[5] & 0x00ff) | receivedIndex;
        } else if (index == 0xfffe) {
            // 0xfffe：bytes[4] 为数量，其后为索引值
            receivedIndex = 0;
            int index_;
            // Count is one byte, 0 to 255; e.g. 2 reads entries from bytes[5..8].
            int size = bytes[4] & 0x00ff;
            // Each step reads bytes[2i+5] and bytes[2i+6], one two-byte entry per step; the array
            // needs at least 2*size+5 elements or it throws.
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    index_ = ((bytes[i * 2 + 5] & 0x00ff) << 8) & 0xff00;
                    index_ = (bytes[i * 2 + 6] & 0x00ff) | index_;
                    indexList.add(index_);
                }
            }
        }
    }

    public int getIndex() {
        return index;
    }

    public List<Integer> getIndexList() {
        return indexList;
    }

    public int getReceivedIndex() {
        return receivedIndex;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIndexList(List<Integer> indexList) {
        this.indexList = indexList;
    }

    public void setReceivedIndex(int receivedIndex) {
        this.receivedIndex = receivedIndex;
    }
}
