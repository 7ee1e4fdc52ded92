/*
 * Reads two independent flags from a file-push packet, each true only when its value is 1: started
 * at index 2 and finished at index 3.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.model.NordicCommand;

public class PushFileStartResponse extends NordicBaseBean {

    private boolean started = false;

    private boolean finished = false;

    public PushFileStartResponse(int[] values) {
        super(NordicCommand.PushFileStart);

        if (values.length > 2) {
            started = values[2] == 1;
        }

        // A three-value packet can set started but leaves finished false.
        if (values.length > 3) {
            finished = values[3] == 1;
        }

    }


    public boolean isFinished() {
        return finished;
    }

    public boolean isStarted() {
        return started;
    }
}
