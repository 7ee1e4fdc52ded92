/*
 * Splits a history blood-pressure payload into 8-byte records, each turned into a
 * BloodPressureRecord holding a parsed time and the two pressures. A payload whose length is not a
 * multiple of 8 gives an empty list, and so does an empty payload.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.model.NordicCommand;
import com.rd.rdutils.DateUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 历史血压
 */

public class BloodPressurePartBean extends NordicBaseBean {

    /**
     * A single reading whose values are set only through its constructor.
     */
    public class BloodPressureRecord {
        private long time = 0; // 时间戳
        private int systolic = 0; // 收缩压
        private int diastolic = 0; // 舒张压

        public BloodPressureRecord(int systolic, int diastolic, long time) {
            this.systolic = systolic;
            this.diastolic = diastolic;
            this.time = time;
        }

        public int getSystolic() {
            return systolic;
        }

        public int getDiastolic() {
            return diastolic;
        }

        public long getTime() {
            return time;
        }
    }

    private ArrayList<BloodPressureRecord> records;

    public BloodPressurePartBean(byte[] datas) {
        super(NordicCommand.BpPart);
        records = new ArrayList<BloodPressureRecord>();
        if (datas.length % 8 != 0) {
            return;
        }
        for (int i = 0; i < datas.length; i += 8) {
            // Bytes 0 to 5 are year within the 2000s, month, day, hour, minute and second, each
            // masked to 0-255 and zero-padded into a date-time string for DateUtils; bytes 6 and 7
            // are systolic and diastolic.
            String sTime = String.format(Locale.ENGLISH, "20%02d-%02d-%02d %02d:%02d:%02d", datas[i] & 0xff,
                    datas[i + 1] & 0xff, datas[i + 2] & 0xff, datas[i + 3] & 0xff, datas[i + 4] & 0xff, datas[i + 5] & 0xff);
            long time = DateUtils.parseDateTimeToMillis(sTime);
            int sbp = datas[i + 6] & 0xff;
            int dbp = datas[i + 7] & 0xff;
            records.add(new BloodPressureRecord(sbp, dbp, time));
        }
    }

    public ArrayList<BloodPressureRecord> getRecords() {
        return records;
    }
}
