// Stand-in for AMap's location request settings (com.amap.api.location.AMapLocationClientOption),
// which is not served here: the setters the app calls. AMapLocationClient uses the interval, the
// one-shot flag and the address flag; the others are kept as given.
package com.amap.api.location;

public class AMapLocationClientOption {

    /**
     * Hight_Accuracy: fixes from both GPS and the network provider.
     */
    public enum AMapLocationMode {
        /**
         * Only this mode is defined here; AMap also has Battery_Saving and Device_Sensors.
         */
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;
    private boolean onceLocation;
    private boolean locationCacheEnable = true;
    private boolean gpsFirst;
    private boolean needAddress = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    /**
     * Milliseconds between fixes.
     */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /**
     * true: the first fix after startLocation ends the request.
     */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean locationCacheEnable) {
        this.locationCacheEnable = locationCacheEnable;
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    /**
     * true: each fix carries its address (city, country, address line) from Android's Geocoder.
     */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    long getInterval() {
        return interval;
    }

    boolean isOnceLocation() {
        return onceLocation;
    }

    boolean isNeedAddress() {
        return needAddress;
    }
}
