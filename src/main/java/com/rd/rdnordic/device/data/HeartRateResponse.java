/*
 * Holds a live heart rate taken from index 2, stamped with DateUtils.getCurrentSecondMillis when
 * the object is built rather than with a time from the packet. Fewer than three values leave both
 * at 0.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.model.NordicCommand;
import com.rd.rdutils.DateUtils;

public class HeartRateResponse extends NordicBaseBean {

    private long time = 0;

    private int value = 0;

    public HeartRateResponse(int[] values) {
        super(NordicCommand.HeartRate);

        if (values.length < 3) {
            return;
        }

        this.value = values[2];
        this.time = DateUtils.getCurrentSecondMillis();
    }

    public int getValue() {
        return value;
    }

    public long getTime() {
        return time;
    }
}
