/*
 * Reports whether either the GPS or the network location provider is switched on.
 */
package com.rd.rdutils;

import android.content.Context;
import android.location.LocationManager;

/**
 * 定位工具类
 */
public class LocationUtils {

    /**
     * 系统定位服务（GPS 或网络定位）是否打开
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as disabled rather than causing a
        // NullPointerException.
        if (manager == null) {
            return false;
        }
        // Other providers, such as passive, are not consulted.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
