package com.rd.rdnordic.device.data;

import android.annotation.SuppressLint;

import com.rd.rdnordic.model.NordicCommand;
import com.rd.rdutils.DateUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Three-byte date header (year offset from 2000, month, day), then three-byte records of level,
 * hour and minute.
 */
public class SleepResponse extends NordicBaseBean {

    private ArrayList<SleepEntry> entries = new ArrayList<>();


    @SuppressLint("DefaultLocale")
    public SleepResponse(byte[] values) {
        super(NordicCommand.Sleep);

        // Needs at least one record after the header, and the length must be a multiple of 3;
        // otherwise nothing is parsed.
        if (values.length < 6) {
            return;
        }

        if (values.length % 3 != 0) {
            return;
        }

        String strDate = String.format(Locale.ENGLISH, "20%02d-%02d-%02d", values[0] & 0xFF, values[1] & 0xFF, values[2] & 0xFF);

        for (int i = 3; i < values.length; i += 3) {

            int level = values[i] & 0xFF;

            // Only levels 0 to 2 are kept; other records are skipped.
            if (level > 2) {
                continue;
            }

            int hour = values[i + 1] & 0xFF;

            int minute = values[i + 2] & 0xFF;

            String dateString = strDate;

            // entries from 21:00 on belong to the day before the given date; WatchSleepDB keeps a
            // night's morning entries under that day as well (it moves them on a day as it reads
            // them), so entries before 09:00 are dated the day before too
            if (hour >= 21 && hour < 24 || hour < 9) {
                // An hour of 22 with a header date of 2024-03-10 is dated 2024-03-09 22:xx.
                dateString = DateUtils.formatShiftedDate(strDate, 0, -1);
            }

            long time = DateUtils.parseDateTimeToMillis(String.format(Locale.ENGLISH, "%s %02d:%02d:00", dateString, hour, minute));

            entries.add(new SleepEntry(level, time));
        }
    }


    public ArrayList<SleepEntry> getEntries() {
        return entries;
    }

    public static class SleepEntry {

        private long time = 0;

        private int value = 0;

        public SleepEntry(int value, long time) {
            this.value = value;
            this.time = time;
        }

        public int getValue() {
            return value;
        }

        public long getTime() {
            return time;
        }
    }
}
