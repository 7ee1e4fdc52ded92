/*
 * Persists the Bluetooth module's settings and cached device data in the private SharedPreferences
 * file "RDBleSharedPreferences", mostly as Gson JSON under one fixed key per bean. Each save
 * writes synchronously with commit() and returns whether the write succeeded. Each getter reads
 * its key with an empty-string default, and because Gson returns null for empty input, most
 * getters then return a freshly constructed bean. Defaults built this way are not written back, so
 * two reads with nothing saved give two separate objects. An instance holds only the preferences
 * handle and a Gson instance, so several instances can work on the same file.
 */
package com.rd.rdbluetooth.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.rd.rdbluetooth.bean.AddressBookBean;
import com.rd.rdbluetooth.bean.AutoHeartBean;
import com.rd.rdbluetooth.bean.BreatheSetBean;
import com.rd.rdbluetooth.bean.ClockBean;
import com.rd.rdbluetooth.bean.DrinkingBean;
import com.rd.rdbluetooth.bean.NoDisturbingBean;
import com.rd.rdbluetooth.bean.QrAppListBean;
import com.rd.rdbluetooth.bean.QrCodeBean;
import com.rd.rdbluetooth.bean.SedentaryBean;
import com.rd.rdbluetooth.bean.UserBean;
import com.rd.rdbluetooth.bean.WatchBean;
import com.rd.rdbluetooth.bean.WatchDialBean;
import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.notification.AppNotificationListBean;
import com.rd.rdbluetooth.bean.notification.AppNotificationOtherListBean;
import com.rd.rdhttp.bean.ResponseBean.WeatherNow_Bean;
import com.rd.rdhttp.bean.postBean.CustomerStatisticsBean;
import com.rd.rdutils.NumberUtils;
import com.google.gson.Gson;

/**
 * 缓存蓝牙相关数据
 */
public class BleSpUtils {
    protected SharedPreferences prefs;
    protected Gson gson = new Gson();

    public BleSpUtils(Context context) {
        // MODE_PRIVATE limits the file to this app; an instance built from any Context of the app
        // opens the same file.
        prefs = context.getSharedPreferences("RDBleSharedPreferences", Context.MODE_PRIVATE);
    }

    // ================ 用户相关 ================
    public boolean saveUser(UserBean userBean) {
        String json = gson.toJson(userBean);
        return prefs.edit().putString("SP_User", json).commit();
    }

    public UserBean getUser() {
        String json = prefs.getString("SP_User", "");
        // Malformed stored JSON makes fromJson throw instead of producing a new bean; the same
        // holds for every JSON getter here.
        UserBean userBean = gson.fromJson(json, UserBean.class);
        if (userBean == null) {
            userBean = new UserBean();
        }
        return userBean;
    }

    // ================ 设备相关（核心） ================
    /**
     * 已连接的设备
     */
    public boolean saveCacheDeviceMac(BleBase bleDevice) {
        // A null device leaves the stored address untouched and returns false.
        if (bleDevice == null) {
            return false;
        }
        // Only the address is stored under this key, unlike saveBindingDevice, which stores the
        // whole object as JSON.
        return prefs.edit().putString("SP_Cache_Device_Mac", bleDevice.getAddress()).commit();
    }

    /**
     * 已连接的设备
     */
    public boolean saveBindingDevice(BleBase bleDevice) {
        // A null device is serialized as the JSON text null, which getBindingDevice reads back as
        // null.
        String json = gson.toJson(bleDevice);
        return prefs.edit().putString("SP_Binding_device", json).commit();
    }

    /**
     * 移除绑定的设备
     */
    public boolean removeBindingDevice() {
        return prefs.edit().remove("SP_Binding_device").commit();
    }

    public BleBase getBindingDevice() {
        String json = prefs.getString("SP_Binding_device", "");
        // No default bean here: the result is null when nothing is bound, so callers must check
        // for null.
        return gson.fromJson(json, BleBase.class);
    }

    public String getCacheDeviceMac() {
        // Empty string when no address has been saved.
        return prefs.getString("SP_Cache_Device_Mac", "");
    }

    // ================ 设备配置相关 ================

    /**
     * 设置设备的单位
     */
    public boolean saveUnitMeasure(DistanceUnit unit) {
        // Stored as the enum constant's name, so renaming a DistanceUnit constant makes values
        // saved under the old name unreadable.
        return prefs.edit().putString("SP_UnitMeasure", unit.name()).commit();
    }

    public DistanceUnit getUnitMeasure() {
        // valueOf throws IllegalArgumentException if the stored name is not a DistanceUnit
        // constant; Metric applies only when nothing has been saved.
        return DistanceUnit.valueOf(prefs.getString("SP_UnitMeasure", DistanceUnit.Metric.name()));
    }


    /**
     * 设置设备的温度单位
     */
    public boolean saveUnitTemp(DistanceUnit unit) {
        return prefs.edit().putString("SP_UnitTemp", unit.name()).commit();
    }

    public DistanceUnit getUnitTemp() {
        // Uses the same DistanceUnit enum as the distance setting; Celsius applies only when
        // nothing has been saved.
        return DistanceUnit.valueOf(prefs.getString("SP_UnitTemp", DistanceUnit.Celsius.name()));
    }


    // ================ 手表设备相关 ================

    /**
     * 设备自动测量心率数据
     */
    public boolean saveAutoHeart(AutoHeartBean autoHeartBean) {
        String json = gson.toJson(autoHeartBean);
        return prefs.edit().putString("SP_Auto_Heart", json).commit();
    }

    public AutoHeartBean getAutoHeart() {
        String json = prefs.getString("SP_Auto_Heart", "");
        AutoHeartBean autoHeartBean = gson.fromJson(json, AutoHeartBean.class);
        if (autoHeartBean == null) {
            autoHeartBean = new AutoHeartBean();
        }
        return autoHeartBean;
    }

    /**
     * 设备呼吸设置
     */
    public boolean saveBreatheSet(BreatheSetBean breatheSetBean) {
        String json = gson.toJson(breatheSetBean);
        return prefs.edit().putString("SP_BreatheSet", json).commit();
    }

    public BreatheSetBean getBreatheSet() {
        String json = prefs.getString("SP_BreatheSet", "");
        BreatheSetBean breatheSetBean = gson.fromJson(json, BreatheSetBean.class);
        if (breatheSetBean == null) {
            breatheSetBean = new BreatheSetBean();
        }
        return breatheSetBean;
    }

    public boolean saveCustomerStatistics(CustomerStatisticsBean customerStatisticsBean) {
        String json = gson.toJson(customerStatisticsBean);
        return prefs.edit().putString("SP_CustomerStatistics", json).commit();
    }


    public CustomerStatisticsBean getCustomerStatistics() {
        String json = prefs.getString("SP_CustomerStatistics", "");
        CustomerStatisticsBean customerStatistics = gson.fromJson(json, CustomerStatisticsBean.class);
        if (customerStatistics == null) {
            // Unlike the other getters, the fallback bean is built with two empty strings.
            customerStatistics = new CustomerStatisticsBean("", "");
        }
        return customerStatistics;
    }

    public ClockBean getWatchClock() {
        String json = prefs.getString("SP_Watch_Clock", "");
        ClockBean clockBean = gson.fromJson(json, ClockBean.class);
        if (clockBean == null) {
            clockBean = new ClockBean();
        }
        return clockBean;
    }

    /**
     * 闹钟
     */
    public boolean saveWatchClock(ClockBean clockBean) {
        String json = gson.toJson(clockBean);
        return prefs.edit().putString("SP_Watch_Clock", json).commit();
    }

    public WatchBean getWatch() {
        String json = prefs.getString("SP_Watch", "");
        WatchBean watchBean = gson.fromJson(json, WatchBean.class);
        if (watchBean == null) {
            watchBean = new WatchBean();
        }
        return watchBean;
    }

    public boolean saveWatch(WatchBean watchBean) {
        String json = gson.toJson(watchBean);
        return prefs.edit().putString("SP_Watch", json).commit();
    }


    /**
     * 勿扰
     */
    public boolean saveWatchNoDisturbing(NoDisturbingBean noDisturbingBean) {
        String json = gson.toJson(noDisturbingBean);
        return prefs.edit().putString("SP_Watch_NoDisturbing", json).commit();
    }


    public NoDisturbingBean getWatchNoDisturbing() {
        String json = prefs.getString("SP_Watch_NoDisturbing", "");
        NoDisturbingBean noDisturbingBean = gson.fromJson(json, NoDisturbingBean.class);
        if (noDisturbingBean == null) {
            noDisturbingBean = new NoDisturbingBean();
        }
        return noDisturbingBean;
    }

    public boolean saveWatchDial(WatchDialBean watchDialBean) {
        String json = gson.toJson(watchDialBean);
        return prefs.edit().putString("SP_Watch_dial", json).commit();
    }

    public WatchDialBean getWatchDial() {
        String json = prefs.getString("SP_Watch_dial", "");
        WatchDialBean watchDialBean = gson.fromJson(json, WatchDialBean.class);
        if (watchDialBean == null) {
            watchDialBean = new WatchDialBean();
        }
        return watchDialBean;
    }

    public boolean removeWatchDial() {
        return prefs.edit().remove("SP_Watch_dial").commit();
    }

    /**
     * 久坐提醒
     */
    public boolean saveWatchSedentary(SedentaryBean sedentaryBean) {
        String json = gson.toJson(sedentaryBean);
        return prefs.edit().putString("SP_Watch_Sedentary", json).commit();
    }

    public SedentaryBean getWatchSedentary() {
        String json = prefs.getString("SP_Watch_Sedentary", "");
        SedentaryBean sedentaryBean = gson.fromJson(json, SedentaryBean.class);
        if (sedentaryBean == null) {
            sedentaryBean = new SedentaryBean();
        }
        return sedentaryBean;
    }


    /**
     * 喝水提醒
     */
    public boolean saveWatchDrinking(DrinkingBean drinkingBean) {
        String json = gson.toJson(drinkingBean);
        return prefs.edit().putString("SP_Watch_Drinking", json).commit();
    }

    public DrinkingBean getWatchDrinking() {
        String json = prefs.getString("SP_Watch_Drinking", "");
        DrinkingBean drinkingBean = gson.fromJson(json, DrinkingBean.class);
        if (drinkingBean == null) {
            drinkingBean = new DrinkingBean();
        }
        return drinkingBean;
    }


    /**
     * A null bean, a null array or a zero-length array is rejected with false before anything is
     * written, so an empty result never replaces a stored list; removeQrCodeAppList is the only
     * way here to clear it.
     */
    public boolean saveQrCodeAppList(QrAppListBean list) {
        if (list == null) return false;

        if (list.getList() == null) return false;

        if (list.getList().length == 0) return false;

        String json = gson.toJson(list);

        return prefs.edit().putString("SP_QrCodeAppList", json).commit();
    }


    public QrAppListBean getQrCodeAppList() {
        String json = prefs.getString("SP_QrCodeAppList", "");
        QrAppListBean qrCodeBean = gson.fromJson(json, QrAppListBean.class);
        if (qrCodeBean == null) {
            qrCodeBean = new QrAppListBean();
        }
        return qrCodeBean;
    }

    public boolean removeQrCodeAppList() {
        return prefs.edit().remove("SP_QrCodeAppList").commit();
    }

    public boolean saveQrCode(QrCodeBean qrCodeBean) {
        String type = qrCodeBean.getAppType();
        String qrType = qrCodeBean.getQrType();
        if (!NumberUtils.isEmpty(type) && !NumberUtils.isEmpty(qrType)) {
            // Each type pair gets its own key; for example, appType "A" and qrType "B" are stored
            // under "SP_QrCodeA_B". Both parts must be non-empty, otherwise nothing is written and
            // false is returned.
            String name = "SP_QrCode" + type + "_" + qrType;
            return prefs.edit().putString(name, gson.toJson(qrCodeBean)).commit();
        }
        return false;
    }


    public QrCodeBean getQrCode(String type, String qrType) {
        // Builds the key the same way as saveQrCode but without the empty checks, so empty
        // arguments read a key that saveQrCode never writes and yield a default bean.
        String name = "SP_QrCode" + type + "_" + qrType;
        String json = prefs.getString(name, "");
        QrCodeBean qrCodeBean = gson.fromJson(json, QrCodeBean.class);
        if (qrCodeBean == null) {
            qrCodeBean = new QrCodeBean();
        }
        // The requested type pair is set on the result even for a default bean, so the returned
        // object carries the fields saveQrCode needs to build its key.
        qrCodeBean.setAppType(type);
        qrCodeBean.setQrType(qrType);
        return qrCodeBean;
    }


    /**
     * 保存通讯录
     */
    public boolean saveAddressBook(AddressBookBean addressBookBean) {
        String json = gson.toJson(addressBookBean);
        return prefs.edit().putString("SP_AddressBook", json).commit();
    }

    /**
     * 获通讯录
     */
    public AddressBookBean getAddressBook() {
        String json = prefs.getString("SP_AddressBook", "");
        AddressBookBean addressBookBean = gson.fromJson(json, AddressBookBean.class);
        if (addressBookBean == null) {
            addressBookBean = new AddressBookBean();
        }
        return addressBookBean;
    }


    /**
     * 保存应用通知
     */
    public boolean saveAppNotificationList(AppNotificationListBean appNotificationList) {
        String json = gson.toJson(appNotificationList);
        return prefs.edit().putString("SP_AppNotificationList", json).commit();
    }

    /**
     * 获应用通知
     */
    public AppNotificationListBean getAppNotificationList() {
        String json = prefs.getString("SP_AppNotificationList", "");
        AppNotificationListBean appNotificationList = gson.fromJson(json, AppNotificationListBean.class);
        if (appNotificationList == null) {
            appNotificationList = new AppNotificationListBean();
        }
        return appNotificationList;
    }


    /**
     * 保存其他通知 app
     */
    public boolean saveOtherNotificationList(AppNotificationOtherListBean appNotificationList) {
        String json = gson.toJson(appNotificationList);
        // NotificationSettings keeps this list in a bean that AppListLoader extends in place;
        // those additions are stored only when this method is called.
        return prefs.edit().putString("SP_OtherNotificationList", json).commit();
    }

    /**
     * 获取其他通知 app
     */
    public AppNotificationOtherListBean getOtherNotificationList() {
        String json = prefs.getString("SP_OtherNotificationList", "");
        AppNotificationOtherListBean appNotificationList = gson.fromJson(json, AppNotificationOtherListBean.class);
        if (appNotificationList == null) {
            appNotificationList = new AppNotificationOtherListBean();
        }
        return appNotificationList;
    }


    /**
     * 保存App 的最新天气情况
     */
    public boolean saveAppWeatherNow(WeatherNow_Bean weatherNowBean) {
        String json = gson.toJson(weatherNowBean);
        return prefs.edit().putString("SP_AppWeatherNow", json).commit();
    }

    /**
     * 获取最新天气情况
     */
    public WeatherNow_Bean getAppWeatherNow() {
        String json = prefs.getString("SP_AppWeatherNow", "");
        WeatherNow_Bean w_Bean = gson.fromJson(json, WeatherNow_Bean.class);
        if (w_Bean == null) {
            w_Bean = new WeatherNow_Bean();
        }
        return w_Bean;
    }


}
