package com.rd.rdmap.sport.beans;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The track points of the running sport, stored as JSON by SportHelper.
 */
public class LocationPointBean
{
    /**
     * The getter returns the list itself, and setPoints keeps the caller's list without copying.
     */
    private List<LatLng> points = new ArrayList<>();

    public List<LatLng> getPoints()
    {
        return points;
    }

    public void setPoints(List<LatLng> points)
    {
        this.points = points;
    }
}
