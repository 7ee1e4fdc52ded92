/*
 * Holds one enabled flag; its protected constructor passes null as the packet type.
 */
package com.rd.rdmtk.protocol;

public class SwitchPacket extends MtkPacket {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    protected SwitchPacket() {
        super(null);
    }
}
