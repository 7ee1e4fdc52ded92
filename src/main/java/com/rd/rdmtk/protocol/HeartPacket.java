/*
 * Reads one heart-rate value from the first "|"-separated field of the third element.
 */
package com.rd.rdmtk.protocol;

import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;

public class HeartPacket extends MtkPacket {
    public HeartPacket(String[] array) {
        super(PacketType.Heart);
        if (array.length < 3) {
            return;
        }
        String[] temArray = array[2].split("\\|");
        if (temArray.length < 1) {
            return;
        }
        // The timestamp comes from DateUtils.getCurrentSecondMillis when the packet is built; no
        // time field from the array is read.
        timestamp = DateUtils.getCurrentSecondMillis();
        value = NumberUtils.parseInt(temArray[0]);
    }

    private int value;
    private long timestamp;

    public int getValue() {
        return value;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
