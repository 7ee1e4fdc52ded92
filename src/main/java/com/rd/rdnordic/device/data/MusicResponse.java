/*
 * Keeps the raw value at index 2 of a music packet, or 0 when the packet has fewer than three
 * values.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.model.NordicCommand;

public class MusicResponse extends NordicBaseBean {

    private int value;

    public MusicResponse(int[] values) {
        super(NordicCommand.Music);

        if (values.length < 3) {
            return;
        }

        value = values[2];
    }

    public int getValue() {
        return value;
    }

}
