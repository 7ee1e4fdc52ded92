/*
 * Turns the elements from index 2 onward, each "datetime|value", into a list of timestamped
 * blood-oxygen readings.
 */
package com.rd.rdmtk.protocol;

import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;

import java.util.ArrayList;

public class BloodOxygenPacket extends MtkPacket {
    public BloodOxygenPacket(String[] array) {
        super(PacketType.BoPart);
        if (array.length < 3) {
            return;
        }
        for (int i = 2; i < array.length; i++) {
            String[] temArray = array[i].split("\\|");
            // Parsing stops at the first element with fewer than two fields. Readings added before
            // it stay in the list; elements after it are not read.
            if (temArray.length < 2){
                return;
            }
            BloodOxygenItem item = new BloodOxygenItem();
            item.setTimestamp(DateUtils.parseDateTimeToMillis(temArray[0]));
            item.setValue(NumberUtils.parseInt(temArray[1]));
            items.add(item);
        }
    }

    private ArrayList<BloodOxygenItem> items = new ArrayList<>();

    public ArrayList<BloodOxygenItem> getItems() {
        return items;
    }

    /**
     * A non-static inner class, so each item holds a reference to its packet and is created from a
     * packet instance.
     */
    public class BloodOxygenItem {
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
