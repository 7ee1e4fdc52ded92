// Stand-in for AMap's coordinate (com.amap.api.maps.model.LatLng), which is not served here: a
// latitude/longitude pair in degrees.
package com.amap.api.maps.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * Stored as given; AMap clamps latitude to ±90 and wraps longitude into -180..180.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
