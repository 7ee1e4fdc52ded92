/*
 * Turns a day's cumulative hourly step totals into per-hour increments of steps, distance and
 * calories. Bytes 0 to 2 give the day, byte 3 the last hour index, and from byte 4 each 12-byte
 * block holds 4-byte big-endian steps, distance in tenths and calories for hours 0, 1, 2 and so
 * on. Malformed frames give an empty list.
 */
package com.rd.rdnordic.device.data;

import android.annotation.SuppressLint;

import com.rd.rdnordic.model.NordicCommand;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.bluetooth.BleUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 历史运动数据
 */

public class StepPartBean2 extends NordicBaseBean {

    /**
     * One hour's increments, with time set to the start of that hour.
     */
    public class StepRecord {
        private long time = 0; // 时间戳
        private int stepCount = 0; // 步数
        private float distance = 0f; // 公里数
        private float calories = 0f; // 大卡

        public StepRecord(int steps, float distance, float calories, long time) {
            this.stepCount = steps;
            this.distance = distance;
            this.calories = calories;
            this.time = time;
        }

        public float getDistance() {
            return distance;
        }

        public float getCalories() {
            return calories;
        }

        public int getStepCount() {
            return stepCount;
        }

        public long getTime() {
            return time;
        }
    }

    private ArrayList<StepRecord> records;

    @SuppressLint("DefaultLocale")
    public StepPartBean2(byte[] datas) {
        super(NordicCommand.StepPart);
        records = new ArrayList<StepRecord>();
        if (datas.length < 4) {
            return;
        }
        // The hour index becomes the hour in the time string, so it must be 0-23.
        if (datas[3] >= 24) {
            return;
        }
        if ((datas.length - 4) % 12 != 0) {
            return;
        }
        // The payload must cover at least hour-byte times 12 bytes, e.g. hour 3 needs 36.
        if ((datas.length - 4) < datas[3] * 12) {
            return;
        }
        LogUtils.log("data=" + BleUtils.bytesToHex(datas));

        int old_step = 0;
        float old_distance = 0f;
        float old_cal = 0f;
        // Read once, so every hour is compared with the same instant; an hour starting after it
        // ends the loop.
        long curent_time = System.currentTimeMillis();
        // The loop runs to hour byte 3 inclusive, reading byte3+1 records, and stops early when
        // the payload holds fewer records than that.
        for (int i = 0; i <= datas[3] && i < (datas.length - 4) / 12; i++) {
            String sTime = String.format(Locale.ENGLISH, "20%02d-%02d-%02d %02d:00:00", datas[0], datas[1], datas[2], i);
            long time = DateUtils.parseDateTimeToMillis(sTime);
            if (time > curent_time) {
                break;
            }
            int step = (datas[4 + i * 12] & 0xff) * 256 * 256 * 256
                    + (datas[4 + i * 12 + 1] & 0xff) * 256 * 256 + (datas[4 + i * 12 + 2] & 0xff)
                    * 256 + (datas[4 + i * 12 + 3] & 0xff);
            // Zero-step hours are skipped before the previous totals update, so the next hour's
            // change is taken from the last nonzero totals.
            if(step == 0){
                continue;
            }

            float distance = (float) ((datas[8 + i * 12] & 0xff) * 256 * 256 * 256
                    + (datas[8 + i * 12 + 1] & 0xff) * 256 * 256 + (datas[8 + i * 12 + 2] & 0xff)
                    * 256 + (datas[8 + i * 12 + 3] & 0xff)) / 10f;

            float cal = (float) ((datas[12 + i * 12] & 0xff) * 256 * 256 * 256
                    + (datas[12 + i * 12 + 1] & 0xff) * 256 * 256 + (datas[12 + i * 12 + 2] & 0xff)
                    * 256 + (datas[12 + i * 12 + 3] & 0xff));

            // Totals 100 then 250 give records of 100 and 150; a total not above the previous one
            // gives no record but still becomes the new baseline.
            int used_step = step - old_step;
            if (used_step > 0) {
                records.add(new StepRecord(used_step, distance - old_distance, cal - old_cal, time));
            }
            old_step = step;
            old_distance = distance;
            old_cal = cal;
        }
    }

    public ArrayList<StepRecord> getRecords() {
        return records;
    }
}
