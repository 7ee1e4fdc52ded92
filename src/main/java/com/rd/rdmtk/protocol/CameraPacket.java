/*
 * Reads the camera mode as an int from the third element; an array shorter than three leaves the
 * mode at 0.
 */
package com.rd.rdmtk.protocol;

import com.rd.rdutils.NumberUtils;

public class CameraPacket extends MtkPacket {
    public CameraPacket(String[] array) {
        super(PacketType.Camera);
        if (array.length < 3) {
            return;
        }
        setMode(NumberUtils.parseInt(array[2]));
    }

    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
