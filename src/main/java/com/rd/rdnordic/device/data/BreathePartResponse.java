/*
 * Splits a byte packet into five-byte records and collects them as BreathePartEntry items in
 * packet order. Each record holds a two-digit year, a month and a day, followed by a two-byte
 * value read with ByteUtils.readShort.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.model.NordicCommand;
import com.rd.rdnordic.utils.ByteUtils;
import com.rd.rdutils.DateUtils;

import java.util.ArrayList;
import java.util.Locale;

public class BreathePartResponse extends NordicBaseBean {


    private ArrayList<BreathePartEntry> entries = new ArrayList<>();

    public BreathePartResponse(byte[] values) {
        super(NordicCommand.BreathePart);

        if (values.length < 5) {
            return;
        }

        // Trailing bytes that do not fill a record are dropped: 12 bytes give two records and the
        // last two bytes are ignored.
        int count = (int) Math.floor(values.length / 5f);

        for (int i = 0; i < count; i++) {
            int position = i * 5;

            // Each byte is masked to 0..255 and the year is written as "20" followed by two digits
            // before DateUtils turns the string into milliseconds.
            long time = DateUtils.parseDateToMillis(String.format(Locale.ENGLISH, "20%02d-%02d-%02d", values[position] & 0xFF, values[position + 1] & 0xFF, values[position + 2] & 0xFF));

            int value = ByteUtils.readShort(values, position + 3);

            entries.add(new BreathePartEntry(value, time));
        }
    }


    public ArrayList<BreathePartEntry> getEntries() {
        return entries;
    }


    /**
     * Inner (non-static) class, so each instance is tied to the response that built it.
     */
    public class BreathePartEntry {

        private long time = 0;

        private int value = 0;

        public BreathePartEntry(int value, long time) {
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
