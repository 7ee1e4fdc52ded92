/*
 * Splits a history blood-oxygen payload into 7-byte records of six time bytes and one oxygen byte,
 * each stored as an OxygenRecord. A length that is not a multiple of 7 yields an empty list.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.model.NordicCommand;
import com.rd.rdutils.DateUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 历史血氧
 */

public class OxygenPartBean extends NordicBaseBean {

    public class OxygenRecord {
        private long time = 0; // 时间戳
        private int oxygen = 0; // 血氧值

        public OxygenRecord(int oxygen, long time) {
            this.oxygen = oxygen;
            this.time = time;
        }

        public int getOxygen() {
            return oxygen;
        }

        public long getTime() {
            return time;
        }
    }

    private ArrayList<OxygenRecord> records;

    public OxygenPartBean(byte[] datas) {
        super(NordicCommand.BoPart);
        records = new ArrayList<OxygenRecord>();
        if (datas.length % 7 != 0) {
            return;
        }

        for (int i = 0; i < datas.length; i += 7) {
            // The six time bytes are year within the 2000s, month, day, hour, minute and second,
            // zero-padded to two digits before DateUtils parses them.
            String sTime = String.format(Locale.ENGLISH, "20%02d-%02d-%02d %02d:%02d:%02d", datas[i] & 0xff,
                    datas[i + 1] & 0xff, datas[i + 2] & 0xff, datas[i + 3] & 0xff, datas[i + 4] & 0xff, datas[i + 5] & 0xff);
            long time = DateUtils.parseDateTimeToMillis(sTime);
            // Byte 6 of each record is the oxygen value, 0-255 after masking.
            int oxygen = datas[i + 6] & 0xff;
            records.add(new OxygenRecord(oxygen, time));
        }
    }

    public ArrayList<OxygenRecord> getRecords() {
        return records;
    }
}
