// Stand-in for AMap's location fix (com.amap.api.location.AMapLocation), which is not served here:
// an android.location.Location with the address parts and the error code the app reads, filled
// by AMapLocationClient.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {

    String city = "";
    String address = "";
    String country = "";
    String adCode = "";
    String cityCode = "";
    /**
     * 0 for a real fix; non-zero when the client could not locate (no provider or permission).
     */
    int errorCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 1 for a fix from GPS, 2 for any other provider.
     */
    public int getLocationType() {
        // Non-GPS fixes are always 2 here, unlike AMap's finer types.
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : 2;
    }
}
