// Stand-in for AMap's map controller (com.amap.api.maps.AMap), which is not served here: the
// screenshot of its MapView, taken from what the view draws (no map renderer is rebuilt).
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

public class AMap {

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        /**
         * @param status 1 when the bitmap holds the whole drawn view
         */
        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private final MapView mapView;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Hands the listener, later on the main thread, a bitmap of the map view at its current size
     * with what it draws.
     */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // This holds only the view's children, while AMap's screenshot also holds the rendered
            // map.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mapView.getWidth()), Math.max(1, mapView.getHeight()),
                    Bitmap.Config.ARGB_8888);
            mapView.draw(new Canvas(bitmap));
            listener.onMapScreenShot(bitmap, 1);
        });
    }
}
