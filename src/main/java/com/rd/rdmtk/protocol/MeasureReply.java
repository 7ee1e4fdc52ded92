/*
 * Exposes a timestamp and reading, both zero since nothing assigns them; the constructor passes a
 * null type.
 */
package com.rd.rdmtk.protocol;

public class MeasureReply extends MtkPacket {
    private long timestamp;
    private float reading;

    public float getReading() {
        return reading;
    }

    public long getTimestamp() {
        return timestamp;
    }

    protected MeasureReply() {
        super(null);
    }

}
