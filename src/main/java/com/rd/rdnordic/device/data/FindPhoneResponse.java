/*
 * Reads a find-phone packet: with three or more values, index 2 must equal 1. A two-value packet
 * counts as found, and anything shorter as not found.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.model.NordicCommand;

public class FindPhoneResponse extends NordicBaseBean {

    private boolean found = false;

    public FindPhoneResponse(int[] values) {
        super(NordicCommand.FindPhone);

        if (values.length >= 3) {
            found = values[2] == 1;
        } else if (values.length == 2) {
            found = true;
        }
    }


    public boolean isFound() {
        return found;
    }


}
