/*
 * Splits a history temperature payload into 8-byte records of six time bytes and a temperature,
 * stored as TempRecord items. A length that is not a multiple of 8 yields an empty list.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.model.NordicCommand;
import com.rd.rdutils.DateUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 历史温度数据
 */

public class TempPartBean extends NordicBaseBean {

    public class TempRecord {
        private long time = 0; // 时间戳
        private float temperature = 0f; // 摄氏度

        public TempRecord(float temp, long time) {
            this.temperature = temp;
            this.time = time;
        }

        public float getTemperature() {
            return temperature;
        }

        public long getTime() {
            return time;
        }
    }

    private ArrayList<TempRecord> records;

    public TempPartBean(byte[] datas) {
        super(NordicCommand.TempPart);
        records = new ArrayList<TempRecord>();
        if ((datas.length % 8) != 0) {
            return;
        }
        for (int i = 0; i < datas.length; i += 8) {
            // Time bytes are year within the 2000s, month, day, hour, minute and second,
            // zero-padded for DateUtils.
            String sTime = String.format(Locale.ENGLISH, "20%02d-%02d-%02d %02d:%02d:%02d", datas[i] & 0xff,
                    datas[i + 1] & 0xff, datas[i + 2] & 0xff, datas[i + 3] & 0xff, datas[i + 4] & 0xff, datas[i + 5] & 0xff);
            long time = DateUtils.parseDateTimeToMillis(sTime);
            // Byte 6 is whole degrees and byte 7 tenths, so 37 and 2 give 37.2.
            float temp = (datas[i + 6] & 0xff) + (float) (datas[i + 7] & 0xff) / 10f;
            records.add(new TempRecord(temp, time));
        }
    }

    public ArrayList<TempRecord> getRecords() {
        return records;
    }
}
