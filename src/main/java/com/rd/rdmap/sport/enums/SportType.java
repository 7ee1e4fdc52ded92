/*
 * Sport kinds, each with a fixed int code returned by value().
 */
package com.rd.rdmap.sport.enums;

public enum  SportType
{
    /**
     * The codes do not follow declaration order, so value() and ordinal() differ.
     */
    Run(2),Go(1),Mountaineering(4),Cycling(11),IndoorRunning(3);

    private int value = 0;
    private SportType(int value)
    {
        this.value = value;
    }
    public int value()
    {
        return this.value;
    }
}
