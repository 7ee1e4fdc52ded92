// Stand-in for AMap's location client (com.amap.api.location.AMapLocationClient), which is not
// served here: it reports the fixes of Android's LocationManager (GPS and network providers) to
// the listener as AMapLocation, on the main thread.
package com.amap.api.location;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {

    /**
     * Error code of the fix reported when no provider can be listened to (none, or no permission).
     */
    private static final int ERROR_NO_PROVIDER = 1;

    private final Context context;
    private final LocationManager locationManager;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final LocationListener fixes = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (option.isOnceLocation()) {
                stopLocation();
            }
            AMapLocation fix = new AMapLocation(location.getProvider());
            fix.set(location);
            if (option.isNeedAddress()) {
                fillAddress(fix);
            }
            report(fix);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Listens to the GPS and network providers at the option's interval (restarting a running
     * request). If neither can be listened to, reports a fix at 0,0 with a non-zero error code.
     */
    public void startLocation() {
        stopLocation();
        boolean listening = false;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager == null || !locationManager.getAllProviders().contains(provider)) {
                continue;
            }
            try {
                locationManager.requestLocationUpdates(provider, option.getInterval(), 0, fixes, Looper.getMainLooper());
                listening = true;
            } catch (SecurityException e) {
                // no location permission
            }
        }
        if (!listening) {
            AMapLocation fix = new AMapLocation("");
            fix.errorCode = ERROR_NO_PROVIDER;
            report(fix);
        }
    }

    public void stopLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(fixes);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * Keeps locating in the background: a service client goes into the foreground with the
     * notification.
     */
    public void enableBackgroundLocation(int notificationId, Notification notification) {
        if (context instanceof Service) {
            ((Service) context).startForeground(notificationId, notification);
        }
    }

    public void disableBackgroundLocation(boolean removeNotification) {
        if (context instanceof Service) {
            ((Service) context).stopForeground(removeNotification
                    ? Service.STOP_FOREGROUND_REMOVE : Service.STOP_FOREGROUND_DETACH);
        }
    }

    private void report(AMapLocation fix) {
        if (listener != null) {
            listener.onLocationChanged(fix);
        }
    }

    /**
     * City, country and address line of the fix from Android's Geocoder (synchronously); left
     * empty when it has none.
     */
    private void fillAddress(AMapLocation fix) {
        // Addresses come from Android's Geocoder here, not AMap's own lookup. adCode and cityCode
        // stay empty.
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> list = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (list == null || list.isEmpty()) {
                return;
            }
            Address address = list.get(0);
            if (address.getLocality() != null) {
                fix.city = address.getLocality();
            }
            if (address.getCountryName() != null) {
                fix.country = address.getCountryName();
            }
            if (address.getMaxAddressLineIndex() >= 0) {
                fix.address = address.getAddressLine(0);
            }
        } catch (IOException | IllegalArgumentException e) {
            // no address for this fix
        }
    }
}
