/*
 * Turns the elements from index 2 onward, each "datetime|value", into a list of timestamped
 * heart-rate items.
 */
package com.rd.rdmtk.protocol;

import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;

import java.util.ArrayList;

public class HeartListPacket extends MtkPacket {
    public HeartListPacket(String[] array) {
        super(PacketType.HeartPart);
        if (array.length < 3) {
            return;
        }
        for (int i = 2; i < array.length; i++) {
            String[] temArray = array[i].split("\\|");
            // An element with fewer than two fields is skipped, and parsing continues with the
            // next one.
            if (temArray.length < 2){
                continue;
            }
            HeartItem item = new HeartItem();
            item.setTimestamp(DateUtils.parseDateTimeToMillis(temArray[0]));
            item.setValue(NumberUtils.parseInt(temArray[1]));
            items.add(item);
        }
    }

    private ArrayList<HeartItem> items = new ArrayList<>();

    public ArrayList<HeartItem> getItems() {
        return items;
    }

    /**
     * A non-static inner class, so each item holds a reference to its packet and is created from a
     * packet instance.
     */
    public class HeartItem {
        private int value;
        private long timestamp;

        public int getValue() {
            return value;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
