/*
 * Supplies a location to one callback, preferring the stored fix and only running a one-shot AMap
 * request when that fix is over three hours old. requestLocation replays the cached RDMapLocation,
 * at most once a second, then may start the client. The listener saves each fresh fix through
 * MapSPTool before delivering it, so the next request finds it as the cache. The client is created
 * lazily and lives until stopLocation destroys it.
 */
package com.rd.rdmap.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CoordinateConverter;
import com.rd.rdutils.LogUtils;

import com.google.gson.Gson;

public class LocationHelper {
    private Context context;
    private AMapLocationClient client;
    private LocationCallback callback;
    private MapSPTool storage;
    public  long lastStartTime = 0;//上次开始定位时间
    /**
     * Time of the last cached delivery, used for the one-second throttle in requestLocation.
     */
    private long lastCheckTime = 0;

    public LocationHelper(Context context, LocationCallback callback) {
        this.context = context;
        this.storage = new MapSPTool(context);
        this.callback = callback;
    }

    private final AMapLocationListener listener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            LogUtils.debug("QuickLocation onLocationChanged() Latitude:"+location.getLatitude()+"  Longitude:"+location.getLongitude());
            // A 0,0 fix is neither saved nor delivered; the stored fix is replayed instead, but
            // only if one was saved (time not 0).
            if(location.getLatitude()==0 && location.getLongitude()==0){
                RDMapLocation cachedLocation = storage.getLocation();
                if(cachedLocation.getTime()!=0 && callback!=null){
                    callback.onLocationResult(cachedLocation);
                }
                return;
            }

            boolean isInChina = CoordinateConverter.isAMapDataAvailable(location.getLatitude(),location.getLongitude());
            String city = location.getCity();
            LogUtils.debug("QuickLocation isAMapDataAvailable="+isInChina);
            LogUtils.debug("QuickLocation City="+city);
            // The AMap availability result is narrowed here: three specific city names force the
            // flag to false.
            if(isInChina && city!=null && city.equals("\u9999\u6e2f\u7279\u5225\u884c\u653f\u5340")){
                isInChina = false;
            }else if(isInChina && city!=null && city.equals("\u6fb3\u9580\u7279\u5225\u884c\u653f\u5340")){
                isInChina = false;
            }else if(isInChina && city!=null && city.equals("\u53f0\u6e7e\u7701")){
                isInChina = false;
            }

            // The wrapper stamps the fix with the device clock at receipt, so the cache age counts
            // from when the fix arrived.
            RDMapLocation newLocation = new RDMapLocation(location);
            newLocation.setInChina(isInChina);

            // Saved before the callback, so a requestLocation made from inside the callback
            // already sees this fix as the cache.
            storage.saveLocation(newLocation);

            LogUtils.debug("QuickLocation RDMapLocation="+new Gson().toJson(newLocation));
            if(newLocation.getTime()!=0 && callback!=null){
                callback.onLocationResult(newLocation);
            }
        }
    };


    private void startLocation() {
        LogUtils.debug("QuickLocation startLocation:"+(client == null));
        // Configured only once; later calls restart the same client, and the one-shot option makes
        // each start yield a single fix.
        if (client == null) {
            client = new AMapLocationClient(context);
            AMapLocationClientOption option = new AMapLocationClientOption();
            client.setLocationListener(listener);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            option.setLocationCacheEnable(false);
            option.setGpsFirst(true);//优先返回GPS定位结果
            option.setNeedAddress(true);
            client.setLocationOption(option);
        }
        client.startLocation();
    }

    public void requestLocation() {
        RDMapLocation cachedLocation = storage.getLocation();
        long nowTime = System.currentTimeMillis();
        // A negative difference means the clock moved backwards, which also resets the throttle;
        // calls at 0 ms and 600 ms deliver once, a third at 1,200 ms delivers again.
        if(nowTime-lastCheckTime<0 || nowTime-lastCheckTime>1000){//限制刷新定位消息的频率，大于1秒才刷新
            lastCheckTime = nowTime;
            if(cachedLocation.getTime()!=0 && callback!=null){
                callback.onLocationResult(cachedLocation);
            }
        }

        // An unsaved cache has time 0, so the difference equals the current epoch time and always
        // triggers a start.
        long diffTime = nowTime-cachedLocation.getTime();

        // 3*60*60*1000 is 10,800,000 ms. A fresh fix may follow the cached delivery, so one
        // request can reach the callback twice.
        if (diffTime > 3*60*60*1000) {//超过3小时重新定位
            if(nowTime-lastStartTime<0 || nowTime-lastStartTime>5*1000){//5秒内不重复定位
                lastStartTime = nowTime;
                startLocation();
            }
        }
    }

    /**
     * Dropping the reference makes the next startLocation build and configure a new client.
     */
    public void stopLocation() {
        if (client != null) {
            client.onDestroy();
            client = null;
        }
    }
}
