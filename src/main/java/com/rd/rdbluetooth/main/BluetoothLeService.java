/*
 * Runs as an unbound Android service that owns the watch connection manager, location, HTTP
 * client, alert, data-change, call and SMS helpers, all created in onCreate and released in
 * onDestroy. Sticky EventBus events drive most of its work: device-change events are cached in
 * changesEvent and mapped to status codes, sync events request a new location, and other events go
 * to the connection manager and are then dispatched by state. Each location fix leads to a weather
 * query and a statistics upload that happens once per watch address. HTTP results come back
 * through onSuccess and onFailure, which push weather to the watch and persist caches, while start
 * intents carry action strings that select connect, scan, search, weather or notification work.
 */
package com.rd.rdbluetooth.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;
import com.rd.rdbluetooth.bean.WatchBean;
import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.bean.event.EventBean;
import com.rd.rdbluetooth.bean.event.SyncDataEvent;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.MySqlEvent;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdbluetooth.main.connect.BleConnectManager;
import com.rd.rdbluetooth.status.StatusNotifier;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdhttp.bean.FailBean;
import com.rd.rdhttp.bean.ResponseBean.WeatherNow_Bean;
import com.rd.rdhttp.bean.SuccessBean;
import com.rd.rdhttp.bean.postBean.CustomerStatisticsBean;
import com.rd.rdhttp.bean.postBean.WeatherNowBean;
import com.rd.rdhttp.main.ApiClient;
import com.rd.rdmap.location.LocationHelper;
import com.rd.rdmap.location.RDMapLocation;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.bluetooth.BleUtils;
import com.rd.rdutils.firmware.FirmwareInfo;
import com.rd.rdutils.firmware.FirmwareUtils;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BluetoothLeService extends Service implements ApiClient.ResultListener {

    /**
     * Latest device-change event received; it stays null until the first one arrives, and every
     * weather, settings and reset push reads the device from it.
     */
    public ChangesDeviceEvent changesEvent;
    private BleSpUtils spUtils;
    private BleConnectManager connectionController;
    private AlertReceiver alertReceiver;
    private LocationHelper locationHelper;  //手机定位
    private StatusNotifier statusNotifier;
    private ApiClient httpRequester;  //网络请求
    private WeatherNowBean weatherNowBean;
    private BleUtils bleUtils;  //蓝牙帮助类
    private DataChangeReceiver dataChangeReceiver;
    private CallStateListener syncManager;  //手机状态管理
    private SmsContentObserver smsObserver;   // 短信观察者


    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; the service is driven only through start intents
        // and EventBus events.
        return null;
    }

    private void startLocating() {
        locationHelper.requestLocation();  // 开始定位
    }


    private void queryWeather(RDMapLocation location) {
        LogUtils.debug("QuickLocation getWeather()");
        WatchBean watch = spUtils.getWatch();
        // Weather is handled only after a device event has been seen and when both the device
        // platform and the stored watch settings report weather support.
        if (changesEvent == null
                || !changesEvent.getDevicePlatform().isWeather()
                || !watch.isWeather()) {
            return;
        }
        WeatherNow_Bean weatherNow = spUtils.getAppWeatherNow();  //先读取本地缓存的天气
        // Created lazily and then reused, so the language of the last request persists across
        // calls and is compared below to detect a locale change.
        if (weatherNowBean == null) weatherNowBean = new WeatherNowBean();
        String systemLanguage = Locale.getDefault().getLanguage();
        LogUtils.debug("QuickLocation getWeather() WeatherNow_Bean:" + new Gson().toJson(weatherNow));
        // Age of the cached weather in milliseconds; for example, a cache updated two hours ago
        // gives 7200000, which is inside the window, so the cached data is sent to the watch
        // instead of a new request being made.
        long cha = System.currentTimeMillis() - weatherNow.getUpdated();
        // 距上次更新的时间小于0、超过10800000毫秒（3个小时）或语言改变时，重新请求天气
        if ((cha < 0) || (cha > 10800000L) || (!weatherNowBean.getLang().equals(systemLanguage))) {
            // The location string puts longitude first, then latitude, joined by a comma.
            weatherNowBean.setLocation(location.getLongitude() + "," + location.getLatitude());  //设定经纬度
            weatherNowBean.setLang(systemLanguage);  //设定语言
            weatherNowBean.setMac(changesEvent.getBleBase().getAddress());
            FirmwareInfo firmwareInfo = FirmwareUtils.parse(changesEvent.getBleBase().getFirmwareVersionInfo());
            // Without a parsable firmware type, no request is made and nothing is sent to the
            // watch for this fix.
            if (firmwareInfo == null) return;
            String fa = firmwareInfo.getFirmwareType();
            if (NumberUtils.isEmpty(fa)) return;
            weatherNowBean.setProject(fa);
            // The response arrives asynchronously in onSuccess or onFailure under the WeatherNow
            // path.
            httpRequester.postRequest(weatherNowBean);
            LogUtils.debug("QuickLocation getWeather() postAsynJson():" + new Gson().toJson(weatherNowBean));
        } else {
            DeviceCommandDispatcher.sendWeather(this, changesEvent, weatherNow);
            LogUtils.debug("QuickLocation getWeather() setWeather()");
        }
    }

    /**
     * Both consumers receive the same fix, and each checks its own preconditions independently.
     */
    private void onLocationUpdated(RDMapLocation location) {
        queryWeather(location);
        uploadCustomerStatistics(location);
    }

    /**
     * upload customer statistics.
     */
    private void uploadCustomerStatistics(RDMapLocation location) {
        // Nothing is uploaded until a device event is known.
        if (changesEvent != null) {
            BleBase bleBase = changesEvent.getBleBase();
            if (bleBase == null) return;
            FirmwareInfo firmwareInfo = FirmwareUtils.parse(bleBase.getFirmwareVersionInfo());
            // Loads the last saved record into the field; onSuccess later persists whatever the
            // field holds, so this assignment and the one below decide what gets saved.
            customerStatistics = spUtils.getCustomerStatistics();
            // If the saved record already belongs to this watch address, no upload happens.
            if (!customerStatistics.getMac().equals("") && bleBase.getAddress().equals(customerStatistics.getMac()))
                return;
            if (firmwareInfo == null) return;

            customerStatistics = new CustomerStatisticsBean(bleBase.getAddress(), firmwareInfo.getFirmwareType());
            customerStatistics.setLang("");
            customerStatistics.setCountryCode(location.getAdCode());
            customerStatistics.setCountry(location.getCountry());
            customerStatistics.setCityCode(location.getCityCode());
            customerStatistics.setCityName(location.getCity());
            customerStatistics.setLang(Locale.getDefault().getLanguage());
            customerStatistics.setBle(bleBase.getName());
            // The record is saved only after the server reports success, so a failed upload is
            // attempted again on a later fix.
            httpRequester.postRequest(customerStatistics);
        }
    }

    /**
     * Shared between uploadCustomerStatistics and onSuccess; it holds the record last built or
     * loaded so the success callback can persist it.
     */
    private CustomerStatisticsBean customerStatistics;

    /**
     * 发送服务状态
     *
     * @param taskServiceState 状态值
     */
    private void notifyStatus(int taskServiceState) {
        // Exceptions from the notifier are logged and swallowed so a status update never aborts
        // the caller's event handling.
        try {
            statusNotifier.notifyState(taskServiceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.log("BluetoothLeService onCreate");
        // The connection manager must exist before CallStateListener, which receives it.
        connectionController = new BleConnectManager(this);
        httpRequester = new ApiClient(this, this);
        locationHelper = new LocationHelper(this, location -> onLocationUpdated(location));
        statusNotifier = new StatusNotifier(this);
        spUtils = new BleSpUtils(this);
        bleUtils = new BleUtils(this);
        // Registering delivers any stored sticky events to the onEvent handlers at once on this
        // main thread, so the notifier, preferences and Bluetooth helper they read are created
        // before this call.
        EventUtils.register(this);
        alertReceiver = new AlertReceiver(this);
        dataChangeReceiver = new DataChangeReceiver(this);
        syncManager = new CallStateListener(this, connectionController);
        // The observer registers itself in its constructor when SMS permission is granted.
        smsObserver = new SmsContentObserver(this);  // 注册手机短信的观察者
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationHelper.stopLocation();
        connectionController.release();
        EventUtils.unregister(this);
        alertReceiver.unregister();
        syncManager.resetCallState();
        smsObserver.unregisterObserver();
        dataChangeReceiver.unregister();  // 注销广播
        LogUtils.log("BluetoothLeService onDestroy");
    }

    /**
     * 数据库事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(MySqlEvent event) {
        // Only state 1001 is acted on; any other state is ignored.
        if (event.getState() == 1001) {
            notifyStatus(9);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without an action do nothing beyond the superclass return value.
        if (intent != null && intent.getAction() != null) {
            LogUtils.debug("onStartCommand:" + intent.getAction());
            // Every start with an action first re-reports status: it replays the cached device
            // event if there is one, otherwise picks a code by whether a device is bound, and then
            // always sends 9.
            BleBase bleBase = spUtils.getBindingDevice();
            if (bleBase != null) {
                if (changesEvent != null) {
                    onEvent(changesEvent);
                } else {
                    notifyStatus(3);
                }
            } else {
                notifyStatus(1);
            }
            notifyStatus(9);
            switch (intent.getAction()) {
                case "CONNECT_ACTION_WEATHER_SYNC":  // 开始定位以同步天气
                    startLocating();
                    break;
                case "CONNECT_ACTION_UNBINDING":
                    connectionController.onConnectTimeout();
                    break;
                case "CONNECT_ACTION_CONNECT":
                    // The device to connect comes as a parcelable extra under CONNECT_DATA_BASE.
                    connectionController.connectDevice((BleBase) intent.getParcelableExtra("CONNECT_DATA_BASE"));
                    break;
                case "CONNECT_ACTION_SET_SUSPEND_REC":
                    // The same extra key carries a boolean here, which defaults to false when
                    // absent.
                    boolean start = intent.getBooleanExtra("CONNECT_DATA_BASE", false);
                    connectionController.setScanning(start);
                    break;
                case "CONNECT_DATA_SEARCH":
                    // Results of the screen-off scan SearchBle3 started for the bound watch.
                    connectionController.searchUtils.onSearchResult(intent);
                    break;
                case "CONNECT_ACTION_START":
                    // 开启应用通知监听
                    AppNotificationListenerService.ensureCollectorRunning2(this);
                    AppNotificationListenerService.startListenerService(this);
                    break;
                case "SMS_PERMISSION_CHANGE":
                    // After a permission change, the connection manager syncs SMS and the observer
                    // re-checks permission, registering or unregistering itself.
                    connectionController.mtkUtils.syncSmsIfPermitted(this);
                    smsObserver.registerObserver();  // 重新注册短信的观察者
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onFailure(FailBean fail) {
        // Only weather failures are handled, by sending the cached weather to the watch when it
        // holds entries; other failed requests are ignored.
        switch (fail.getPathsEnum()) {
            case WeatherNow:
                WeatherNow_Bean weatherNow = spUtils.getAppWeatherNow();
                if (weatherNow.getData().size() > 0) {
                    DeviceCommandDispatcher.sendWeather(this, changesEvent, weatherNow);
                }
                break;
        }
    }

    @Override
    public void onSuccess(SuccessBean success) {
        switch (success.getPathsEnum()) {
            case WeatherNow:
                // The payload is sent to the watch and then stamped with the current time before
                // saving; that stamp is what queryWeather measures the cache age against.
                WeatherNow_Bean weatherNow_bean = (WeatherNow_Bean) success.getDataBean();
                // An empty response leaves the cached weather and its timestamp as they were.
                if (weatherNow_bean.getData().size() > 0) {
                    DeviceCommandDispatcher.sendWeather(this, changesEvent, weatherNow_bean);
                    weatherNow_bean.setUpdated(System.currentTimeMillis());
                    spUtils.saveAppWeatherNow(weatherNow_bean);
                }
                break;
            case CustomerStatistics:
                // Persisting the record with its address is what makes uploadCustomerStatistics
                // skip later fixes for the same watch.
                if (customerStatistics != null && !NumberUtils.isEmpty(customerStatistics.getMac())) {
                    spUtils.saveCustomerStatistics(customerStatistics);
                }
                break;
        }
    }

    /**
     * 处理设备变化、数据同步及其他事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventBean event) {
        // Delivered on the main thread, including the last sticky event at registration time.
        if (event == null) return;
        if (event instanceof ChangesDeviceEvent) {
            // Cached before the switch so later weather, settings and reset pushes use this
            // device; states not listed leave the status unchanged.
            changesEvent = (ChangesDeviceEvent) event;
            int state = changesEvent.getBleStatus().getState();   //蓝牙连接的状态
            switch (state) {
                case -2:
                    notifyStatus(1);
                    break;
                case -1:
                    // For state -1, the code depends first on whether the Bluetooth adapter is on
                    // and then on whether a device is bound.
                    if (!bleUtils.isEnabled()) {
                        notifyStatus(2);
                    } else {
                        BleBase bleBase = spUtils.getBindingDevice();   //已绑定的设备
                        if (bleBase == null) {
                            notifyStatus(1);
                        } else {
                            notifyStatus(3);
                        }
                    }
                    break;
                case 0:
                    notifyStatus(4);
                    break;
                case 2:
                    notifyStatus(6);
                    break;
            }
        } else if (event instanceof SyncDataEvent) {
            SyncDataEvent syncEvent = (SyncDataEvent) event;
            int state = syncEvent.getState();
            // Sync states 2 and 3 both report status and request a new location, which in turn
            // refreshes weather and statistics.
            if (state == 2 ||
                    state == 3) {
                notifyStatus(7);
                startLocating();   // 同步后重新定位
            }
        } else if (event instanceof OtherEvent) {
            OtherEvent otherEvent = (OtherEvent) event;
            // Each of these events goes to the connection manager first; this service then handles
            // the states it knows.
            connectionController.onOtherEvent(otherEvent);
            switch (otherEvent.getState()) {
                case 1001:
                    LogUtils.log("BluetoothLeService STATE_LOCALE_CHANGED");
                    notifyStatus(10);
                    DeviceCommandDispatcher.sendWatchSettings(this, changesEvent);   //同步手环设置

                    break;
                case 11001:
                    connectionController.syncData(0);
                    break;
                case -999:
                    notifyStatus(2);
                    break;
                case 999:
                    // Same bound-device check as the -1 connection state, without the adapter
                    // test.
                    if (spUtils.getBindingDevice() != null) {
                        notifyStatus(3);
                    } else {
                        notifyStatus(1);
                    }
                    break;

                case 1011:
                    // Call answering, ending and release are delegated to the CallStateListener
                    // created in onCreate.
                    syncManager.answerCall(this);
                    break;
                case 1012:
                    syncManager.endCall2(this);
                    break;
                case 1013:
                    syncManager.release();
                    break;
                case 1005:
                    DeviceCommandDispatcher.sendReset(BluetoothLeService.this, changesEvent);
                    break;
            }
        }
    }

}
