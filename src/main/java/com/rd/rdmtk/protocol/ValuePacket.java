/*
 * Holds an int value with a timestamp; its protected constructor passes null as the packet type.
 */
package com.rd.rdmtk.protocol;

public class ValuePacket extends MtkPacket {
    private int value;
    private long timestamp;

    public int getValue() {
        return value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    protected ValuePacket() {
        super(null);
    }
}
