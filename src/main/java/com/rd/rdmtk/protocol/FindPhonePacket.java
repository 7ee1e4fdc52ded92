/*
 * Marks find-phone as active only when the third element is exactly "1"; any other text means
 * inactive.
 */
package com.rd.rdmtk.protocol;

public class FindPhonePacket extends MtkPacket {
    public FindPhonePacket(String[] array) {
        super(PacketType.FindPhone);
        active = array[2].equals("1");
    }

    private boolean active;

    public boolean isActive() {
        return active;
    }
}
