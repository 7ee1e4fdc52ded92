/*
 * Reports whether ECG is on: true only when index 2 equals 1, and packets shorter than three
 * values read as false.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.model.NordicCommand;

public class EcgSetResponse extends NordicBaseBean {

    private boolean enabled = false;

    public EcgSetResponse(int[] values) {
        super(NordicCommand.EcgSet);

        if (values.length < 3) {
            return;
        }

        enabled = values[2] == 1;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
