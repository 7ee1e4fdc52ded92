/*
 * Turns the elements from index 2 onward, each "datetime|systolic|diastolic", into a list of
 * timestamped blood-pressure items.
 */
package com.rd.rdmtk.protocol;

import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;

import java.util.ArrayList;

public class BpPacket extends MtkPacket {
    public BpPacket(String[] array) {
        super(PacketType.BpPart);
        if (array.length < 3) {
            return;
        }
        for (int i = 2; i < array.length; i++) {
            String[] temArray = array[i].split("\\|");
            // The first element with fewer than three fields ends parsing. Items already added are
            // kept, and later elements are not read.
            if (temArray.length < 3) {
                return;
            }
            BpItem item = new BpItem();
            item.setTimestamp(DateUtils.parseDateTimeToMillis(temArray[0]));
            // Field 2 is diastolic and field 1 is systolic, so "t|120|80" gives systolic 120 and
            // diastolic 80.
            item.setDiastolic(NumberUtils.parseInt(temArray[2]));
            item.setSystolic(NumberUtils.parseInt(temArray[1]));
            items.add(item);
        }
    }

    private ArrayList<BpItem> items = new ArrayList<>();

    public ArrayList<BpItem> getItems() {
        return items;
    }

    /**
     * A non-static inner class, so each item holds a reference to its packet and is created from a
     * packet instance.
     */
    public class BpItem {
        private int systolic;
        private int diastolic;
        private long timestamp;

        public int getDiastolic() {
            return diastolic;
        }

        public int getSystolic() {
            return systolic;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setDiastolic(int diastolic) {
            this.diastolic = diastolic;
        }

        public void setSystolic(int systolic) {
            this.systolic = systolic;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
