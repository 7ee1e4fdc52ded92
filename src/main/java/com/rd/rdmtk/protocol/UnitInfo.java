/*
 * Reads two pipe-separated integers from field 2 of a SET code 102 reply into major and minor.
 */
package com.rd.rdmtk.protocol;

import com.rd.rdutils.NumberUtils;

public class UnitInfo extends MtkPacket {

    /**
     * -1 marks a missing part; for example, "3" gives major 3 and minor -1.
     */
    private int major = -1, minor = -1;

    public UnitInfo(String[] commands) {
        super(PacketType.Unit);

        String[] result = commands[2].split("\\|");
        if(result.length >= 1){
            major = NumberUtils.toInt(result[0]);
        }

        if(result.length >= 2){
            minor = NumberUtils.toInt(result[1]);
        }
    }

    public int getMinor() {
        return minor;
    }

    public int getMajor() {
        return major;
    }
}
