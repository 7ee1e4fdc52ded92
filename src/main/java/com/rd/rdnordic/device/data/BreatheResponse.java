/*
 * Reads a live breathe reading: a two-value number starting at index 2. It is stamped with what
 * DateUtils.getTodayStartMillis returns rather than with a time from the packet.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.model.NordicCommand;
import com.rd.rdnordic.utils.ByteUtils;
import com.rd.rdutils.DateUtils;

public class BreatheResponse extends NordicBaseBean {

    private long time = 0;

    private int value = 0;

    public BreatheResponse(int[] values) {
        super(NordicCommand.Breathe);

        // Fewer than four values leave both value and time at 0.
        if (values.length < 4) {
            return;
        }

        value = ByteUtils.readShortFromInts(values, 2);
        time = DateUtils.getTodayStartMillis();
    }


    public int getValue() {
        return value;
    }

    public long getTime() {
        return time;
    }
}
