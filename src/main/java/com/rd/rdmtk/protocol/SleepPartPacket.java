/*
 * Parses a list of "date|value|time" strings into items, each holding a value and a millisecond
 * timestamp built from its date and time.
 */
package com.rd.rdmtk.protocol;

import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

// 日期|值|时间
public class SleepPartPacket extends MtkPacket {

    public SleepPartPacket(List<String> array) {
        super(PacketType.SleepPart);
        // A null or empty list returns at once, leaving items as the empty initial list and date
        // as "".
        if(array == null){
            return;
        }
        if(array.isEmpty()){
            return;
        }
        items = new ArrayList<>();
        for(String item : array){
            SleepPartItem sleepPartItem = new SleepPartItem();
            // date is overwritten on each entry, so after the loop it holds the date of the last
            // entry.
            date = item.split("\\|")[0];
            // The date and time are joined with a space before DateUtils.parseMinuteToMillis. Each
            // entry needs at least three "|" fields, or indexing [2] throws.
            sleepPartItem.setTimestamp(DateUtils.parseMinuteToMillis(date + " " +  item.split("\\|")[2]));
            sleepPartItem.setValue(NumberUtils.parseInt(item.split("\\|")[1]));
            items.add(sleepPartItem);
        }
    }

    private ArrayList<SleepPartItem> items = new ArrayList<>();
    private String date = "";
    public ArrayList<SleepPartItem> getItems() {
        return items;
    }

    public String getDate() {
        return date;
    }

    public static class SleepPartItem {
        private long timestamp;
        private int value;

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
