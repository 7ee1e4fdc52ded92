/*
 * Pairs the current status with the previous one, so a listener can see a transition. The defaults
 * describe stop to start. The two setters are independent, so the sender sets both.
 */
package com.rd.rdmap.sport.event;

import com.rd.rdmap.sport.enums.SportStatus;

public class SportStatusEvent
{
    private SportStatus sportStatusEnum = SportStatus.start;
    private SportStatus befSportStatusEnum= SportStatus.stop;

    public SportStatus getBefSportStatusEnum() {
        return befSportStatusEnum;
    }

    public SportStatus getSportStatusEnum() {
        return sportStatusEnum;
    }

    public void setBefSportStatusEnum(SportStatus befSportStatusEnum) {
        this.befSportStatusEnum = befSportStatusEnum;
    }

    public void setSportStatusEnum(SportStatus sportStatusEnum) {
        this.sportStatusEnum = sportStatusEnum;
    }
}
