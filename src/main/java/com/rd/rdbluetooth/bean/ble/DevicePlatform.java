/*
 * Records which features a connected watch supports, as boolean flags the app queries one by one.
 * initPlatformMtk fills them from a WatchInfo and initPlatformNordic from a WatchInfoBean. Each
 * takes some flags from the device report and forces the rest to fixed values, and both assign
 * every flag, so the object reflects whichever init ran last. unBind overwrites most flags with a
 * fixed profile. The object crosses component boundaries as a Parcel or is copied with clone.
 */
package com.rd.rdbluetooth.bean.ble;

import android.os.Parcel;
import android.os.Parcelable;

import com.rd.rdmtk.protocol.WatchInfo;
import com.rd.rdnordic.device.data.WatchInfoBean;

/**
 * 蓝牙BLE  传递所有的平台信息
 *
 */


public class DevicePlatform implements Cloneable, Parcelable {
    /**
     * Before any init call, step, sleep, sports, heart, bp, bo, notifications, findDevice, camera
     * and bluetoothCall start true and every other flag starts false.
     */
    private boolean step = true;//计步
    private boolean sleep = true;//睡眠
    private boolean sports = true;//运动
    private boolean heart = true;//心率
    private boolean bp = true;//血压
    private boolean bo = true;//血氧
    private boolean temp = false;//体温
    private boolean breathe = false;//呼吸率
    private boolean notifications = true;//消息提醒
    private boolean findDevice = true;//查找设备
    /**
     * Comes from the device report only on the Nordic path (feature 16); the MTK path and the
     * default leave it false.
     */
    private boolean blePhoneCalls = false;//蓝牙电话
    private boolean camera = true;//拍照
    /**
     * No device report sets this one: it is true after initPlatformMtk and false after
     * initPlatformNordic or unBind.
     */
    private boolean bluetoothCall = true;//蓝牙电话支持 是否支持 响应 拒绝
    private boolean sedentary = false;//久坐
    private boolean drink = false;//喝水
    private boolean notifyMode = false;//全局勿扰
    private boolean raiseBright = false;//抬腕亮屏
    private boolean brightTime = false;//亮屏时间
    private boolean notDisturb = false;//勿扰设置
    private boolean firmwareUpgrade = false;//固件升级
    private boolean autoHeart = false;//自动心率间隔
    private boolean ecg = false;//ECG
    private boolean Weather = false;   //天气
    private boolean alarmClock = false;     //闹钟
    private boolean dial = false;      //表盘
    private boolean addressBook = false;    //电话本
    private boolean qrCode = false;         //二维码
    private boolean menstrualCycle = false;     //经期
    private boolean phoneSport = false;     //手机运动


    /**
     * Copies fourteen flags from WatchInfo and fixes the other fifteen, so all twenty-nine are
     * assigned. A null watchInfo throws NullPointerException at the first getter, before any flag
     * changes.
     */
    public void initPlatformMtk(WatchInfo watchInfo) {
        // Each flag reads the getter written on its own line, not one with a matching name (step
        // reads isDialSync, sleep reads isStepSync), so keep these exact pairs when editing.
        this.step = watchInfo.isDialSync();//计步
        this.sports = watchInfo.isNotifySync();//运动
        this.sleep = watchInfo.isStepSync();//睡眠

        this.heart = watchInfo.isHeartSync();//心率
        this.bp = watchInfo.isAlarmSync();//血压
        this.bo = watchInfo.isChargeSync();//血氧
        this.autoHeart = watchInfo.isUnitSync();//自动心率监测间隔
        this.ecg = watchInfo.isConfigSync();    //ECG
        this.temp = watchInfo.isExtraSync();    //体温
        this.Weather = watchInfo.isSportSync();  //天气
        this.alarmClock = watchInfo.isSpotSync();    //闹钟
        this.camera = watchInfo.isSleepSync();  //拍照
        this.dial = watchInfo.isTempSync(); //表盘
        this.qrCode = watchInfo.isDeviceSync(); //二维码

        // Features the WatchInfo report does not carry are fixed: notifications, findDevice and
        // bluetoothCall on, every other one off.
        this.notifications = true;//消息提醒
        this.findDevice = true;//查找设备
        this.bluetoothCall = true;//蓝牙电话支持 是否支持 响应 拒绝
        this.sedentary = false;//久坐
        this.drink = false;//喝水
        this.notifyMode = false;//全局勿扰
        this.raiseBright = false;//抬腕亮屏
        this.brightTime = false;//亮屏时间
        this.notDisturb = false;//勿扰设置
        this.firmwareUpgrade = false;//固件升级


        this.addressBook = false;    //电话本
        this.blePhoneCalls = false; //蓝牙电话
        this.menstrualCycle = false;        //经期
        this.phoneSport = false;        //手机运动

        this.breathe = false;   //呼吸率

    }

    /**
     * Takes twelve flags from WatchInfoBean features 12 through 23 and fixes the other seventeen
     * to true, except bluetoothCall, which is set false.
     */
    public void initPlatformNordic(WatchInfoBean watchInfoBean) {
        // Feature numbers do not follow field order: bp reads feature 20 while bo reads 19, and
        // breathe reads 12.
        temp = watchInfoBean.getFeature18();    //体温
        bp = watchInfoBean.getFeature20();  //血压
        bo = watchInfoBean.getFeature19();  //血氧
        addressBook = watchInfoBean.getFeature21(); //电话本
        dial = watchInfoBean.getFeature22();        //表盘
        Weather = watchInfoBean.getFeature23();     //天气
        blePhoneCalls = watchInfoBean.getFeature16();   //蓝牙电话
        menstrualCycle = watchInfoBean.getFeature17();      //经期
        ecg = watchInfoBean.getFeature15();         //ECG
        phoneSport = watchInfoBean.getFeature14();
        qrCode = watchInfoBean.getFeature13();
        breathe = watchInfoBean.getFeature12();

        // Features the Nordic report does not carry are treated as always present, which is why
        // sedentary, drink and the display settings turn on here but off on the MTK path.
        this.step = true;//计步
        this.sports = true;//运动
        this.sleep = true;//睡眠

        this.heart = true;//心率
        this.autoHeart = true;//自动心率监测间隔
        this.alarmClock = true;     //闹钟
        this.camera = true;  //拍照

        this.notifications = true;//消息提醒
        this.findDevice = true;//查找设备
        this.bluetoothCall = false;//蓝牙电话支持 是否支持 响应 拒绝
        this.sedentary = true;//久坐
        this.drink = true;//喝水
        this.notifyMode = true;//全局勿扰
        this.raiseBright = true;//抬腕亮屏
        this.brightTime = true;//亮屏时间
        this.notDisturb = true;//勿扰设置
        this.firmwareUpgrade = true;//固件升级


    }


    public boolean isAddressBook() {
        return addressBook;
    }

    public boolean isAlarmClock() {
        return alarmClock;
    }

    public boolean isAutoHeart() {
        return autoHeart;
    }

    public boolean isBlePhoneCalls() {
        return blePhoneCalls;
    }

    public boolean isBluetoothCall() {
        return bluetoothCall;
    }

    public boolean isBo() {
        return bo;
    }

    public boolean isBp() {
        return bp;
    }

    public boolean isBreathe() {
        return breathe;
    }

    public boolean isBrightTime() {
        return brightTime;
    }

    public boolean isCamera() {
        return camera;
    }

    public boolean isDial() {
        return dial;
    }

    public boolean isDrink() {
        return drink;
    }

    public boolean isEcg() {
        return ecg;
    }

    public boolean isFindDevice() {
        return findDevice;
    }

    public boolean isFirmwareUpgrade() {
        return firmwareUpgrade;
    }

    public boolean isHeart() {
        return heart;
    }

    public boolean isMenstrualCycle() {
        return menstrualCycle;
    }

    public boolean isNotDisturb() {
        return notDisturb;
    }

    public boolean isNotifications() {
        return notifications;
    }

    public boolean isNotifyMode() {
        return notifyMode;
    }

    public boolean isPhoneSport() {
        return phoneSport;
    }

    public boolean isQrCode() {
        return qrCode;
    }

    public boolean isRaiseBright() {
        return raiseBright;
    }

    public boolean isSedentary() {
        return sedentary;
    }

    public boolean isSleep() {
        return sleep;
    }

    public boolean isSports() {
        return sports;
    }

    public boolean isStep() {
        return step;
    }

    public boolean isTemp() {
        return temp;
    }

    public boolean isWeather() {
        return Weather;
    }

    /**
     * Sets a fixed profile: bluetoothCall, ecg, Weather, addressBook, qrCode and phoneSport false,
     * and the other twenty-one listed flags true. This differs from a new object's defaults; for
     * example temp and breathe become true. blePhoneCalls and menstrualCycle are not assigned, so
     * they keep whatever the last init gave them.
     */
    public void unBind() {
        step = true;
        sleep = true;
        sports = true;
        heart = true;
        bp = true;
        bo = true;
        temp = true;
        breathe = true;
        notifications = true;
        findDevice = true;
        sedentary = true;
        drink = true;
        notifyMode = true;
        raiseBright = true;
        brightTime = true;
        notDisturb = true;
        firmwareUpgrade = true;
        bluetoothCall = false;//蓝牙电话支持 是否支持 响应 拒绝
        autoHeart = true;
        ecg = false;
        Weather = false;
        alarmClock = true;     //闹钟
        camera = true;  //拍照
        dial = true;
        addressBook = false;    //电话本
        qrCode = false;
        phoneSport = false;

    }

    @Override
    public int describeContents() {
        // Zero because only plain bytes are written, never file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One byte per flag, 1 for true. The Parcel constructor reads them in this exact sequence,
        // which is not declaration order (temp is written after ecg, blePhoneCalls near the end),
        // so a new flag must be added at the same position in both.
        dest.writeByte(this.step ? (byte) 1 : (byte) 0);
        dest.writeByte(this.sleep ? (byte) 1 : (byte) 0);
        dest.writeByte(this.sports ? (byte) 1 : (byte) 0);
        dest.writeByte(this.heart ? (byte) 1 : (byte) 0);
        dest.writeByte(this.bp ? (byte) 1 : (byte) 0);
        dest.writeByte(this.bo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.notifications ? (byte) 1 : (byte) 0);
        dest.writeByte(this.findDevice ? (byte) 1 : (byte) 0);
        dest.writeByte(this.sedentary ? (byte) 1 : (byte) 0);
        dest.writeByte(this.drink ? (byte) 1 : (byte) 0);
        dest.writeByte(this.notifyMode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.raiseBright ? (byte) 1 : (byte) 0);
        dest.writeByte(this.brightTime ? (byte) 1 : (byte) 0);
        dest.writeByte(this.notDisturb ? (byte) 1 : (byte) 0);
        dest.writeByte(this.firmwareUpgrade ? (byte) 1 : (byte) 0);
        dest.writeByte(this.bluetoothCall ? (byte) 1 : (byte) 0);
        dest.writeByte(this.autoHeart ? (byte) 1 : (byte) 0);
        dest.writeByte(this.ecg ? (byte) 1 : (byte) 0);
        dest.writeByte(this.temp ? (byte) 1 : (byte) 0);
        dest.writeByte(this.Weather ? (byte) 1 : (byte) 0);
        dest.writeByte(this.alarmClock ? (byte) 1 : (byte) 0);
        dest.writeByte(this.camera ? (byte) 1 : (byte) 0);
        dest.writeByte(this.dial ? (byte) 1 : (byte) 0);
        dest.writeByte(this.qrCode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.blePhoneCalls ? (byte) 1 : (byte) 0);
        dest.writeByte(this.menstrualCycle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.phoneSport ? (byte) 1 : (byte) 0);
        dest.writeByte(this.breathe ? (byte) 1 : (byte) 0);
    }

    public DevicePlatform() {
    }

    @Override

    public DevicePlatform clone() {
        DevicePlatform o = null;
        try {
            // Object.clone copies each boolean by value, so the copy is an independent snapshot.
            // Null comes back only if super.clone throws, which implementing Cloneable rules out.
            o = (DevicePlatform) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    protected DevicePlatform(Parcel in) {
        // Any nonzero byte reads as true. A flag that is not read here keeps its field default
        // after unparceling.
        this.step = in.readByte() != 0;
        this.sleep = in.readByte() != 0;
        this.sports = in.readByte() != 0;
        this.heart = in.readByte() != 0;
        this.bp = in.readByte() != 0;
        this.bo = in.readByte() != 0;
        this.notifications = in.readByte() != 0;
        this.findDevice = in.readByte() != 0;
        this.sedentary = in.readByte() != 0;
        this.drink = in.readByte() != 0;
        this.notifyMode = in.readByte() != 0;
        this.raiseBright = in.readByte() != 0;
        this.brightTime = in.readByte() != 0;
        this.notDisturb = in.readByte() != 0;
        this.firmwareUpgrade = in.readByte() != 0;
        this.bluetoothCall = in.readByte() != 0;
        this.autoHeart = in.readByte() != 0;
        this.ecg = in.readByte() != 0;
        this.temp = in.readByte() != 0;
        this.Weather = in.readByte() != 0;
        this.alarmClock = in.readByte() != 0;
        this.camera = in.readByte() != 0;
        this.dial = in.readByte() != 0;
        this.qrCode = in.readByte() != 0;
        this.blePhoneCalls = in.readByte() != 0;
        this.menstrualCycle = in.readByte() != 0;
        this.phoneSport = in.readByte() != 0;
        this.breathe = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild objects from a Parcel, through the protected constructor.
     */
    public static final Creator<DevicePlatform> CREATOR = new Creator<DevicePlatform>() {
        @Override
        public DevicePlatform createFromParcel(Parcel source) {
            return new DevicePlatform(source);
        }

        @Override
        public DevicePlatform[] newArray(int size) {
            return new DevicePlatform[size];
        }
    };
}
