/*
 * Decodes a stored ECG record made of a six-byte timestamp followed by twelve 72-byte blocks. The
 * first two-byte value of each block goes to segmentValues and feeds the total, the maximum and
 * the minimum, and the other 35 go to sampleValues. A full record therefore yields 12 segment
 * values and 420 samples.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.model.NordicCommand;
import com.rd.rdnordic.utils.ByteUtils;
import com.rd.rdutils.DateUtils;

import java.util.ArrayList;

public class EcgPartResponse extends NordicBaseBean {

    private ArrayList<Integer> segmentValues = new ArrayList<>();

    private ArrayList<Integer> sampleValues = new ArrayList<>();

    private int maxValue = 0;

    private int peakValue = 0;

    private int averageValue = 0;

    private long time;

    public EcgPartResponse(byte[] values) {
        super(NordicCommand.EcgPart);

        // The 6 header bytes plus 12 x 72 block bytes make 870; shorter input leaves both lists
        // empty and time and every statistic at 0.
        if (values.length < 870) {
            return;
        }

        // Each field is masked to 0..255 and the year byte is offset by 2000 before
        // DateUtils.toMillis builds the time.
        int year = (values[0] & 0xFF) + 2000;
        int month = values[1] & 0xFF;
        int day = values[2] & 0xFF;
        int hour = values[3] & 0xFF;
        int minute = values[4] & 0xFF;
        int second = values[5] & 0xFF;

        time = DateUtils.toMillis(year, month, day, hour, minute, second);

        int total = 0;

        // 12 blocks of 36 two-byte values; the first value of each block is its segment value
        for (int i = 0; i < 12; i++) {

            for (int j = 0; j < 36; j++) {
                // Block i starts at 6 + 72i and value j sits 2j bytes into it, so i = 1, j = 3
                // reads bytes 84 and 85.
                int position = 6 + i * 36 * 2 + j * 2;
                if (j == 0) {
                    int value = ByteUtils.readShort(values, position);
                    segmentValues.add(value);
                    total += value;
                    // maxValue starts at 0, so if every segment value is 0 or below it stays 0.
                    if (value > maxValue) {
                        maxValue = value;
                    }

                    // The first segment seeds peakValue, so later segments replace it only when
                    // they are smaller: it is the lowest segment value.
                    if (i == 0) {
                        peakValue = value;
                    } else {
                        if (value < peakValue) {
                            peakValue = value;
                        }
                    }
                } else {
                    sampleValues.add(ByteUtils.makeShort(values[position], values[position + 1]));
                }

            }
        }

        if (segmentValues.size() > 0) {
            // The average is the floor of the total over 12 and stays 0 unless the total is
            // positive; for example, a total of 750 gives 62.
            if (total > 0) {
                averageValue = (int) Math.floor(total * 1.0 / segmentValues.size());
            }
        }
    }

    public int getAverageValue() {
        return averageValue;
    }

    public ArrayList<Integer> getSampleValues() {
        return sampleValues;
    }

    public ArrayList<Integer> getSegmentValues() {
        return segmentValues;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return peakValue;
    }

    public long getTime() {
        return time;
    }
}
