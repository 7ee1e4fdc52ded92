/*
 * Maps the state at index 1 of a camera packet to a mode number.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.model.NordicCommand;

public class CameraResponse extends NordicBaseBean {

    private int mode;

    public CameraResponse(int[] values) {
        super(NordicCommand.Camera);


        int state = values[1];
        // States 4, 5 and 6 become modes 1, 2 and 0; any other state leaves mode at its default of
        // 0, the same result as state 6.
        switch (state) {
            case 4:
                mode = 1;
                break;

            case 5:
                mode = 2;
                break;

            case 6:
                mode = 0;
                break;
        }


    }

    public int getMode() {
        return mode;
    }
}
