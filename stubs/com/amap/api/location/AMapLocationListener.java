// Stand-in for AMap's location callback (com.amap.api.location.AMapLocationListener), which is
// not served here: AMapLocationClient hands each fix to it.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
