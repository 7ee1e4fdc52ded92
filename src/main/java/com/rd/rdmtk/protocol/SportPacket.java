/*
 * Records only whether the array has at least three elements; no element content is read.
 */
package com.rd.rdmtk.protocol;

public class SportPacket extends MtkPacket {
    public SportPacket(String[] array) {
        super(PacketType.Sport);
        if (array.length < 3) {
            valid = false;
        }else {
            valid = true;
        }
    }

    private boolean valid;

    public boolean isValid() {
        return valid;
    }
}
