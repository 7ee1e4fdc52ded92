/*
 * Carries the complete comma-field array of a RET dial reply, which is set through setCommandArgs
 * after construction.
 */
package com.rd.rdmtk.protocol;

public class WatchDialDownload extends MtkPacket {

    private String[] commandArgs;

    public WatchDialDownload(){
        super(PacketType.WatchDialDownload);
    }

    public String[] getCommandArgs() {
        return commandArgs;
    }

    public void setCommandArgs(String[] commandArgs) {
        this.commandArgs = commandArgs;
    }
}
