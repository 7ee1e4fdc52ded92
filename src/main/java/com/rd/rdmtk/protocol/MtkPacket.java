/*
 * Base class for the parsed packets here, carrying only the PacketType each subclass constructor
 * passes up.
 */
package com.rd.rdmtk.protocol;

public class MtkPacket {
    private PacketType type = PacketType.MtkBean;

    public MtkPacket(PacketType type) {
        this.type = type;
    }

    public PacketType getType() {
        return type;
    }
}
