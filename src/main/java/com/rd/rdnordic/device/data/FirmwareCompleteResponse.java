/*
 * Reports the outcome of a firmware update: 0 at index 2 means success and any other value means
 * failure. A packet under three values keeps the default of success.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.model.NordicCommand;

public class FirmwareCompleteResponse extends NordicBaseBean {

    private boolean success = true;

    public FirmwareCompleteResponse(int[] value) {
        super(NordicCommand.FirmwareComplete);

        if(value.length<3){
            return;
        }

        success = value[2] == 0;
    }


    public boolean isSuccess() {
        return success;
    }
}
