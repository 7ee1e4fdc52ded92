/*
 * Runs a workout in the background. On creation it holds a partial wake lock with a repeating
 * 5-second alarm, creates one GdMapLocationListener and a non-running SportTimer, and feeds that
 * listener with accelerometer and step sensor events, GPS satellite levels, AMap location updates
 * and timer ticks. A start intent configures the listener with sport type, weight and height and
 * makes it publish a start. SportStatusEvent posts on EventBus then resume, pause or stop the
 * timer and the listener together, and onDestroy undoes each registration and releases the
 * keep-alive.
 */
package com.rd.rdmap.sport;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.rd.rdmap.share.NotificationUtils;
import com.rd.rdmap.sport.enums.SportStatus;
import com.rd.rdmap.sport.enums.SportType;
import com.rd.rdmap.sport.event.SportStatusEvent;

import com.google.gson.Gson;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SportService extends Service {

    private static final String TAG = SportService.class.getSimpleName();
    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption = null;//声明AMapLocationClientOption对象

    private LocationManager locationManager;
    private SensorManager sensorManager;

    private Sensor accelerometerSensor;
    private Sensor stepDetectorSensor;
    private Sensor stepCounterSensor;
    private PowerManager.WakeLock mWakeLock;
    private AlarmManager mAlarmManager;
    private PendingIntent mAlarm;
    private SportType sportType;
    /**
     * Holds the result of registering the step counter. False means it could not be enabled and
     * the step detector was registered instead.
     */
    private boolean sensorRegistered = true;
    /**
     * Last level (0 to 3) sent to the listener; only changes are forwarded.
     */
    private int gpsLevel = 0;

    /**
     * One listener shared by the timer, the sensors, AMap and GPS updates. It is created in
     * setupListeners and set to null in onDestroy.
     */
    private GdMapLocationListener locationListener = null;
    private SportTimer sportTimer = null;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "SportService onCreate()");
        // Registration lets onEvent receive SportStatusEvent posts; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        startKeepAlive();
        // setupListeners must run before registerSensors and startAmapLocation, because both hand
        // locationListener to the sensor manager and the AMap client.
        setupListeners();
        registerSensors();
        registerGpsListener();
        startAmapLocation();
    }

    /**
     * Requests high-accuracy AMap fixes every 2000 ms, delivered to locationListener. Background
     * location with notification id 2001 keeps updates coming while the app is in the background.
     */
    private void startAmapLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(this);
        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
        //高精度定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //开启后台定位
        locationClient.enableBackgroundLocation(2001, NotificationUtils.buildNotification(getApplicationContext()));
        //启动定位
        locationClient.startLocation();
    }

    //初始化定位监听和运动计时器
    private void setupListeners() {
        if (locationListener == null) {
            locationListener = new GdMapLocationListener(this);
        }
        if (sportTimer == null) {
            // The timer is created not running, so ticks are ignored until a start status event
            // calls resume. Its Timer nonetheless fires once per second from construction.
            sportTimer = new SportTimer(false);
        }
        sportTimer.setTickListener(locationListener);
    }

    @SuppressLint("MissingPermission")
    private void registerGpsListener() {
        // Without fine-location permission, no GPS status listener is added and locationManager
        // stays null; onDestroy checks for null before removing the listener.
        if (!hasLocationPermission()) {
            Log.e(TAG, "ERROR! 没有定位权限。");
            return;
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationManager.addGpsStatusListener(gpsStatusListener);
    }

    private void registerSensors() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(locationListener, accelerometerSensor, SensorManager.SENSOR_DELAY_FASTEST);
        stepCounterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // registerListener returns false when the step counter cannot be enabled, and the step
        // detector is then used as a fallback.
        sensorRegistered = sensorManager.registerListener(locationListener, stepCounterSensor, SensorManager.SENSOR_DELAY_FASTEST);
        if (!sensorRegistered) {
            stepDetectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);//Sensor.TYPE_STEP_DETECTOR=18
            sensorManager.registerListener(locationListener, stepDetectorSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    private boolean hasLocationPermission() {
        return androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("ShortAlarm")
    private void startKeepAlive() {
        //后台保活：
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        // The lock is acquired without a timeout, so the CPU stays awake until releaseKeepAlive
        // runs in onDestroy.
        mWakeLock.acquire();
        Intent myintent = new Intent("com.action.ALARM_LOCATION_CLOCK");
        mAlarm = PendingIntent.getBroadcast(this, 0, myintent, 0);
        mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The trigger time is now, so the first alarm fires at once; releaseKeepAlive cancels this
        // same PendingIntent.
        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 5 * 1000, mAlarm);// 每5秒发送一次Alarm广播
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents that are null or have no action get no handling here.
        if (intent == null || intent.getAction() == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        Log.d(TAG, "onStartCommand:" + intent.getAction() + "  " + flags + "  " + startId);

        // Only the start action does work. Stored points are cleared first, then the listener
        // receives the sport type, weight and height that SportHelper reads from the intent, and
        // only after that does publishStart run.
        if ("CONNECT_SPORT_ACTION_START".equals(intent.getAction())) {
            SportHelper.clearLocationPoints(this);

            if (locationListener != null) {

                sportType = SportHelper.getSportModelFromIntent(intent);//运动方式，室内、户外跑或骑行
                int userWeight = SportHelper.getUserWeight(intent);//用户体重
                int userHeight = SportHelper.getUserHeight(intent);//用户身高
                locationListener.setSportType(sportType);
                locationListener.setWeightHeight(userWeight, userHeight);
                locationListener.publishStart();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    @SuppressLint("MissingPermission")
    private GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
            // registerGpsListener sets locationManager before adding this listener, so it is
            // non-null when callbacks arrive.
            GpsStatus gpsStatus = locationManager.getGpsStatus(null);
            updateGpsLevel(event, gpsStatus);
        }
    };

    private void updateGpsLevel(int event, GpsStatus gpsStatus) {
        if (gpsStatus != null) {
            // Only satellite-status events recompute the level; other GPS events are ignored.
            if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {//判断是否是自己要监听的事件
                int maxStatus = gpsStatus.getMaxSatellites();//获取最大卫星个数
                Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
                int count = 0;
                // Counts satellites with a non-zero signal-to-noise ratio. The loop also stops
                // once the count passes the reported maximum.
                while (iters.hasNext() && count <= maxStatus) {
                    GpsSatellite gpsSatellite = iters.next();
                    float snr = gpsSatellite.getSnr();
                    if (snr != 0)
                        count++;
                }
                int level = toGpsLevel(count);
                // A new level is sent only when it changes. For example, 5 counted satellites give
                // level 2, and a later count of 6 is still level 2, so nothing is sent.
                if (gpsLevel != level) {
                    gpsLevel = level;
                    if (locationListener != null) {
                        locationListener.updateGpsSignal(gpsLevel);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "SportService onDestroy()");
        // The timer stops first so that no further ticks reach the listener while it is being
        // finished and reset.
        if (sportTimer != null) {
            sportTimer.stop();
        }

        //注销传感器
        unregisterSensors();

        // unregisterSensors above passes locationListener to the sensor manager, so it must run
        // before the listener is set to null here.
        if (locationListener != null) {
            locationListener.finish();
            locationListener.reset();
            locationListener = null;
        }

        if (locationManager != null) {
            locationManager.removeGpsStatusListener(gpsStatusListener);
        }

        // Background mode is turned off before location updates stop and the client is destroyed.
        if (locationClient != null) {
            locationClient.disableBackgroundLocation(true);//停止后台定位
            locationClient.stopLocation();//停止定位
            locationClient.onDestroy();//销毁定位客户端。
        }

        EventBus.getDefault().unregister(this);

        releaseKeepAlive();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SportStatusEvent event) {
        // Events that arrive before setup, or after onDestroy has cleared the listener, are
        // dropped.
        if (locationListener == null || sportTimer == null) {
            Log.e(TAG, "Error! gdMapLocationListener==null || sportTimeTask==null!");
            return;
        }
        Log.e(TAG, new Gson().toJson(event));
        SportStatus befSportStatusEnum = event.getBefSportStatusEnum();
        SportStatus sportStatusEnum = event.getSportStatusEnum();
        switch (sportStatusEnum) {
            case start:
                // A start or suspend whose previous status was lock changes nothing. Stop is
                // handled whatever the previous status was.
                if (befSportStatusEnum == SportStatus.lock)
                    break;
                sportTimer.resume();
                locationListener.resume();//恢复
                break;
            case suspend:
                if (befSportStatusEnum == SportStatus.lock)
                    break;
                sportTimer.pause();
                locationListener.pause();//暂停活动监听
                break;
            case stop:
                // stop cancels the Timer, so later start events only flip a flag on a timer that
                // no longer ticks.
                sportTimer.stop();
                locationListener.finish();
                break;
        }
    }


    private void unregisterSensors() {
        //注销传感器
        if (sensorManager != null) {
            if (accelerometerSensor != null && locationListener != null) {
                sensorManager.unregisterListener(locationListener, accelerometerSensor);
            }
            if (stepDetectorSensor != null)
                sensorManager.unregisterListener(locationListener, stepDetectorSensor);
            if (stepCounterSensor != null)
                sensorManager.unregisterListener(locationListener, stepCounterSensor);
        }
    }

    private void releaseKeepAlive() {
        //解除后台保活措施
        if (mWakeLock != null)
            mWakeLock.release();
        if (mAlarmManager != null && mAlarm != null)
            mAlarmManager.cancel(mAlarm);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and is driven only by start intents.
        return null;
    }

    /**
     * Maps a satellite count to a level: 0 or less gives 0, 1 to 4 gives 1, 5 to 6 gives 2, and 7
     * or more gives 3.
     */
    private int toGpsLevel(int numSatellites) {
        if (numSatellites <= 0) {
            return 0;
        } else if (numSatellites > 0 && numSatellites <= 4) {
            return 1;
        } else if (numSatellites > 4 && numSatellites <= 6) {
            return 2;
        } else {
            return 3;
        }
    }


}
