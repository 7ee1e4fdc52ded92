/*
 * States of a sport session, carried by SportDataEvent and SportStatusEvent.
 */
package com.rd.rdmap.sport.enums;

public enum SportStatus
{
    start,stop,suspend,lock
}
