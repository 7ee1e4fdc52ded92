/*
 * Reads ECG display settings from ints. Indices 2, 3 and 4 are returned by getGain, getRate and
 * getDimension, and indices 5 and 6 form the two-value number that getSpeed returns.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.model.NordicCommand;
import com.rd.rdnordic.utils.ByteUtils;

public class EcgSetInfoResponse extends NordicBaseBean {

    private int state = 0;

    private int interval = 0;

    private int duration = 0;

    private int count = 0;

    public EcgSetInfoResponse(int[] values) {
        super(NordicCommand.EcgSetInfo);

        // Fewer than seven values leave all four settings at 0.
        if (values.length < 7) {
            return;
        }

        state = values[2];
        interval = values[3];
        duration = values[4];

        count = ByteUtils.readShortFromInts(values, 5);
    }

    // The bytes are read as gain, rate, dimension and a two-byte speed (e.g. 2500 = 25 mm/s).
    public int getSpeed() {
        return count;
    }

    public int getRate() {
        return interval;
    }

    public int getDimension() {
        return duration;
    }

    public int getGain() {
        return state;
    }

}
