// Stand-in for AMap's coordinate converter (com.amap.api.maps.CoordinateConverter), which is not
// served here: the map-data coverage check the app calls.
package com.amap.api.maps;

public class CoordinateConverter {

    /**
     * Whether the point lies where the map has data: here mainland China's bounding box
     * (latitude 3.86 to 53.56, longitude 73.66 to 135.05), a coarse outline that also takes in
     * border areas of the neighbouring countries.
     */
    public static boolean isAMapDataAvailable(double latitude, double longitude) {
        return latitude >= 3.86 && latitude <= 53.56 && longitude >= 73.66 && longitude <= 135.05;
    }
}
