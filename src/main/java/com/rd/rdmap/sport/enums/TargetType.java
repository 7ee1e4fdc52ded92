/*
 * Goal modes; getTarget supplies defaults for the last three.
 */
package com.rd.rdmap.sport.enums;

public enum  TargetType
{
    FreeRunning,DistanceTarget,TimeTarget,CalorieTarget
}
