package com.rd.rdmap.sport.enums;

/**
 * Map display choice held in SportSettingBean.
 */
public enum  MapType
{
    GeneralMap,//普通地图
    SatelliteMap//卫星地图
}
