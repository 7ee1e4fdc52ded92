/*
 * Decodes stored heart-rate records of seven bytes each and collects them as HeartRatePartEntry
 * items in packet order. Each record holds the year, month, day, hour, minute and second, then the
 * rate as one unsigned byte.
 */
package com.rd.rdnordic.device.data;

import android.annotation.SuppressLint;

import com.rd.rdnordic.model.NordicCommand;
import com.rd.rdutils.DateUtils;

import java.util.ArrayList;
import java.util.Locale;

public class HeartRatePartResponse extends NordicBaseBean {


    private ArrayList<HeartRatePartEntry> entries = new ArrayList<>();

    @SuppressLint("DefaultLocale")
    public HeartRatePartResponse(byte[] values) {
        super(NordicCommand.HeartRatePart);

        // The whole packet is dropped if its length is not a multiple of seven. A 14-byte packet
        // gives records at offsets 0 and 7, and an empty one gives an empty list.
        if (values.length % 7 != 0) {
            return;
        }

        for (int i = 0; i < values.length; i += 7) {
            // The year is written as "20" plus two digits, and DateUtils.parseDateTimeToMillis
            // parses the formatted string.
            long time = DateUtils.parseDateTimeToMillis(String.format(Locale.ENGLISH, "20%02d-%02d-%02d %02d:%02d:%02d",
                    values[i] & 0xFF, values[i + 1] & 0xFF, values[i + 2] & 0xFF, values[i + 3] & 0xFF, values[i + 4] & 0xFF, values[i + 5] & 0xFF));

            int value = values[i + 6] & 0xFF;

            entries.add(new HeartRatePartEntry(value, time));
        }
    }


    public class HeartRatePartEntry {

        private long time = 0;

        private int value = 0;

        public HeartRatePartEntry(int value, long time) {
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


    public ArrayList<HeartRatePartEntry> getEntries() {
        return entries;
    }
}
