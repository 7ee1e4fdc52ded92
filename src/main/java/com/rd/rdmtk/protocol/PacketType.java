/*
 * Lists the kinds of parsed packets. MtkPacket uses MtkBean as its field default before the
 * constructor sets the type.
 */
package com.rd.rdmtk.protocol;

public enum PacketType {
    WatchInfo,
    Battery,
    FindPhone,
    Camera,
    Music,
    WatchDialDownload,
    Unit,
    Headset,
    Step,
    StepPart,
    Temp,
    TempPart,
    Heart,
    HeartPart,
    Bp,
    BpPart,
    Bo,
    BoPart,
    Sleep,
    SleepPart,
    Sport,
    SportPart,
    MtkBean
}
