/*
 * Parses sleep records from index 2 onward, each "date|HH:mm|HH:mm". Each becomes an item holding
 * the date in millis, plus the start and end as minutes after midnight.
 */
package com.rd.rdmtk.protocol;

import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

// 日期|开始时间 HH:mm|结束时间 HH:mm
public class SleepPacket extends MtkPacket {
    public SleepPacket(String[] array) {
        super(PacketType.Sleep);
        if (array.length < 3) {
            return;
        }
        for (int i = 2; i < array.length; i++) {
            String[] temArray = array[i].split("\\|");
            // An element with fewer than three fields is skipped. A start or end time without a
            // colon is skipped too, after the date is parsed. Only fully parsed items are added.
            if (temArray.length < 3) {
                continue;
            }
            SleepItem sleepItem = new SleepItem();
            sleepItem.setDate(DateUtils.parseDateToMillis(temArray[0]));
            String[] start = temArray[1].split(":");
            if (start.length < 2) {
                continue;
            }
            // Minutes are hours times 60 plus minutes, so "23:15" gives 1395 and "06:30" gives
            // 390. An end smaller than the start, as across midnight, is stored as is.
            sleepItem.setStartMinute(NumberUtils.parseInt(start[0]) * 60 + NumberUtils.parseInt(start[1]));
            String[] end = temArray[2].split(":");
            if (end.length < 2) {
                continue;
            }
            sleepItem.setEndMinute(NumberUtils.parseInt(end[0]) * 60 + NumberUtils.parseInt(end[1]));
            items.add(sleepItem);
        }
    }

    private List<SleepItem> items = new ArrayList<>();

    public List<SleepItem> getItems() {
        return items;
    }

    /**
     * A static nested class, so items can be built without a packet instance.
     */
    public static class SleepItem {
        private int startMinute = 0;
        private int endMinute = 0;
        private long date;

        public int getStartMinute() {
            return startMinute;
        }

        public int getEndMinute() {
            return endMinute;
        }

        public long getDate() {
            return date;
        }

        public void setStartMinute(int startMinute) {
            this.startMinute = startMinute;
        }

        public void setEndMinute(int endMinute) {
            this.endMinute = endMinute;
        }

        public void setDate(long date) {
            this.date = date;
        }
    }
}
