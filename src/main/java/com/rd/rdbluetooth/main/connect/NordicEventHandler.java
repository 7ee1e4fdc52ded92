/*
 * Turns connection-state callbacks and parsed responses from a Nordic watch link into app state,
 * stored settings, database rows and posted events. onConnectState writes the stage values 0, 1, 2
 * and -1 into the host's shared deviceEvent and passes that same object to host.handleEvent;
 * onResponse later writes 3 when watch info arrives. onResponse dispatches on the bean type:
 * setting beans are copied into app beans and stored through BleSpUtils by the private save
 * helpers, and health records are written as database rows keyed by the tracked address and a
 * time. Both callbacks return early until the host has a deviceEvent with a BleBase, so the host
 * must set it before the link produces events.
 */
package com.rd.rdbluetooth.main.connect;

import com.rd.rdbluetooth.bean.AutoHeartBean;
import com.rd.rdbluetooth.bean.BreatheSetBean;
import com.rd.rdbluetooth.bean.ClockBean;
import com.rd.rdbluetooth.bean.DrinkingBean;
import com.rd.rdbluetooth.bean.NoDisturbingBean;
import com.rd.rdbluetooth.bean.QrAppListBean;
import com.rd.rdbluetooth.bean.SedentaryBean;
import com.rd.rdbluetooth.bean.UserBean;
import com.rd.rdbluetooth.bean.WatchBean;
import com.rd.rdbluetooth.bean.WatchDialBean;
import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.event.BatteryEvent;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.bean.history.EcgDataBean;
import com.rd.rdbluetooth.bean.history.EcgHrDataBean;
import com.rd.rdbluetooth.bean.litepal.BOBean;
import com.rd.rdbluetooth.bean.litepal.BPBean;
import com.rd.rdbluetooth.bean.litepal.BreatheBean;
import com.rd.rdbluetooth.bean.litepal.EcgBean;
import com.rd.rdbluetooth.bean.litepal.HeartRateBean;
import com.rd.rdbluetooth.bean.litepal.SleepBean;
import com.rd.rdbluetooth.bean.litepal.SportBean;
import com.rd.rdbluetooth.bean.litepal.StepBean;
import com.rd.rdbluetooth.bean.litepal.StepPartBean;
import com.rd.rdbluetooth.bean.litepal.TempBean;
import com.rd.rdbluetooth.event.EcgEvent;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.MySqlEvent;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdbluetooth.main.DeviceCommandDispatcher;
import com.rd.rdbluetooth.msql.WatchOtherDB;
import com.rd.rdbluetooth.msql.WatchSleepDB;
import com.rd.rdbluetooth.msql.WatchSportDB;
import com.rd.rdbluetooth.msql.WatchStepDB;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdbluetooth.utils.DistanceUnit;
import com.rd.rdnordic.NordicCommands;
import com.rd.rdnordic.bean.other.NordicAutoHeartBean;
import com.rd.rdnordic.bean.other.NordicClockBean;
import com.rd.rdnordic.bean.other.NordicDrinkingBean;
import com.rd.rdnordic.bean.other.NordicHandBrightBean;
import com.rd.rdnordic.bean.other.NordicNoDisturbingBean;
import com.rd.rdnordic.bean.other.NordicPhoneSettingBean;
import com.rd.rdnordic.bean.other.NordicRemindModelBean;
import com.rd.rdnordic.bean.other.NordicSedentaryBean;
import com.rd.rdnordic.bean.other.NordicUserBean;
import com.rd.rdnordic.device.data.AddressBookPushBean;
import com.rd.rdnordic.device.data.AlarmClockBean;
import com.rd.rdnordic.device.data.BatteryBean;
import com.rd.rdnordic.device.data.BloodPressureBean;
import com.rd.rdnordic.device.data.BloodPressurePartBean;
import com.rd.rdnordic.device.data.BreatheInfoResponse;
import com.rd.rdnordic.device.data.BreathePartResponse;
import com.rd.rdnordic.device.data.BreatheResponse;
import com.rd.rdnordic.device.data.CameraResponse;
import com.rd.rdnordic.device.data.EcgPartResponse;
import com.rd.rdnordic.device.data.EcgResponse;
import com.rd.rdnordic.device.data.EcgSetInfoResponse;
import com.rd.rdnordic.device.data.EcgSetResponse;
import com.rd.rdnordic.device.data.FindPhoneResponse;
import com.rd.rdnordic.device.data.FirmwareCompleteResponse;
import com.rd.rdnordic.device.data.HeartRatePartResponse;
import com.rd.rdnordic.device.data.HeartRateResponse;
import com.rd.rdnordic.device.data.MusicResponse;
import com.rd.rdnordic.device.data.NordicBaseBean;
import com.rd.rdnordic.device.data.OxygenBean;
import com.rd.rdnordic.device.data.OxygenPartBean;
import com.rd.rdnordic.device.data.PhoneCallBean;
import com.rd.rdnordic.device.data.QrCodeAppListResponse;
import com.rd.rdnordic.device.data.SettingsPushResponse;
import com.rd.rdnordic.device.data.SleepResponse;
import com.rd.rdnordic.device.data.SportPartResponse;
import com.rd.rdnordic.device.data.StepBean2;
import com.rd.rdnordic.device.data.StepPartBean2;
import com.rd.rdnordic.device.data.SyncBean;
import com.rd.rdnordic.device.data.TempBean2;
import com.rd.rdnordic.device.data.TempPartBean;
import com.rd.rdnordic.device.data.UnitBean;
import com.rd.rdnordic.device.data.WatchDialBean2;
import com.rd.rdnordic.device.data.WatchInfoBean;
import com.rd.rdnordic.device.data.WatchSettingBean;
import com.rd.rdnordic.model.ConnectionState;
import com.rd.rdnordic.model.NordicCommand;
import com.rd.rdnordic.listener.ConnectListener;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.music.MediaKeys;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no device state of its own: every callback reads and changes host.deviceEvent, so whatever
 * the host holds there when a callback runs decides which watch the data belongs to.
 */
public class NordicEventHandler implements ConnectListener {
    /**
     * Built once in the constructor from host.service; onResponse and every save helper store
     * settings through this instance.
     */
    private BleSpUtils spUtils;
    private BleConnectManager host;
    /**
     * Converts the ECG sample list and the heart-rate list to and from the JSON strings kept on
     * EcgBean rows in the EcgPart case.
     */
    private Gson gson = new Gson();

    /**
     * host.service must already be set when this runs, because spUtils is created from it here
     * rather than on first use.
     */
    public NordicEventHandler(BleConnectManager bleConnectManager) {
        this.host = bleConnectManager;
        spUtils = new BleSpUtils(bleConnectManager.service);
    }

    /**
     * Ignores callbacks when no device is tracked, when the tracked device has no BleBase, or when
     * it is not a Nordic device, so this listener never changes the state of other device kinds.
     */
    @Override
    public void onConnectState(ConnectionState connectionState) {
        if (host.deviceEvent == null) {
            return;
        }
        BleBase bleBase = host.deviceEvent.getBleBase();
        if (bleBase == null) {
            return;
        }
        if (!bleBase.isNordicDevice()) {
            return;
        }
        // Each numbered stage changes the shared deviceEvent in place and then hands that same
        // object to host.handleEvent, so listeners see the latest stage value, for example 0 while
        // connecting and 2 after service discovery.
        switch (connectionState) {
            case Connecting:
                // Publishes the stage only when the open GATT connection belongs to the device the
                // host is tracking; unlike the next two stages, a mismatch here is ignored rather
                // than disconnected.
                if (host.deviceEvent != null && host.nordicUtils.getGatt() != null
                        && host.deviceEvent.getBleBase().getAddress().equals(host.nordicUtils.getGatt().getDevice().getAddress())) {
                    host.deviceEvent.getBleStatus().setState(0);
                    host.handleEvent(host.deviceEvent);
                }
                break;
            case Connected:
                if (host.deviceEvent != null && host.nordicUtils.getGatt() != null
                        && host.deviceEvent.getBleBase().getAddress().equals(host.nordicUtils.getGatt().getDevice().getAddress())) {
                    host.deviceEvent.getBleStatus().setState(1);
                    host.handleEvent(host.deviceEvent);
                }else {
                    // A Connected callback for a GATT device whose address differs from the
                    // tracked one drops that link instead of reporting it, so a connection to
                    // another watch never reaches state 1.
                    host.nordicUtils.disconnect();
                }
                break;
            case ServicesDiscovered:
                // On a matching address the GATT device's reported name is copied into the BleBase
                // before state 2 is published, so handlers of state 2 already see the name; a
                // mismatch disconnects as in Connected.
                if (host.deviceEvent != null && host.nordicUtils.getGatt().getDevice() != null
                        && host.deviceEvent.getBleBase().getAddress().equals(host.nordicUtils.getGatt().getDevice().getAddress())) {
                    host.deviceEvent.getBleBase().setName(host.nordicUtils.getGatt().getDevice().getName());
                    host.deviceEvent.getBleStatus().setState(2);
                    host.handleEvent(host.deviceEvent);
                }else {
                    host.nordicUtils.disconnect();
                }
                break;
            case Authenticated:
                // Posts OtherEvent 11001 and then sends the stored time unit and screen-on time to
                // the watch; this reads WatchBean through a new BleSpUtils over host.service
                // rather than the spUtils field, and those values are the ones saveWatchSettings
                // keeps.
                EventUtils.post(new OtherEvent(11001));
                WatchBean watchBean = new BleSpUtils(host.service).getWatch();
                NordicPhoneSettingBean nordicPhoneSettingBean = new NordicPhoneSettingBean(watchBean.getTimeUnit(), watchBean.getBrightTime());
                NordicCommands.sendPhoneSettingViaManager(host.service, nordicPhoneSettingBean);
                break;
            case Disconnect:
                // Only closes the link; no state value is written or published for this stage.
                host.nordicUtils.disconnect();
                break;
            case Unbind:
                // Copies the reference into a local before the null check, sets state -1 and
                // publishes it; with no tracked device nothing happens.
                ChangesDeviceEvent changesDeviceEvent = host.deviceEvent;
                if (changesDeviceEvent != null) {
                    changesDeviceEvent.getBleStatus().setState(-1);
                    host.handleEvent(host.deviceEvent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Drops beans of the generic NordicBean type and any response that arrives without a tracked,
     * non-empty device address, since every health row below is keyed by that address.
     */
    @Override
    public void onResponse(NordicBaseBean bean) {
        if (host.deviceEvent == null || bean.getType() == NordicCommand.NordicBean) {
            return;
        }
        BleBase bleBase = host.deviceEvent.getBleBase();
        if (bleBase == null) {
            return;
        }
        String address = bleBase.getAddress();
        if (NumberUtils.isEmpty(address)) {
            return;
        }
        switch (bean.getType()) {
            case WatchInfo:
                WatchInfoBean watchInfoBean = (WatchInfoBean) bean;
                // The watch-reported device name is stored as the firmware version info and the
                // version number as the firmware platform, while initPlatformNordic receives the
                // whole bean; state 3 then follows the state 2 set at service discovery.
                host.deviceEvent.getBleBase().setFirmwareVersionInfo(watchInfoBean.getDeviceName());
                host.deviceEvent.getBleBase().setFirmwarePlatform(watchInfoBean.getVersion());
                host.deviceEvent.getDevicePlatform().initPlatformNordic(watchInfoBean);
                host.deviceEvent.getBleStatus().setState(3);
                host.handleEvent(host.deviceEvent);

                // Version 3 watches get command four-eleven and then the settings manager is
                // started; any other version gets command one-seven instead, the same command the
                // FirmwareComplete success path sends.
                if (watchInfoBean.getVersion() == 3) {
                    NordicCommands.sendCommandFourEleven();
                    // The phone settings kept by configure, the time, and the full sync.
                    NordicCommands.startSettingsManager();
                } else {
                    NordicCommands.sendCommandOneSeven();
                }
                break;
            case WatchSettingPush:
                // Uses the same save helpers as WatchSetting except that clocks are not saved and
                // no unit pair is sent back; each helper dereferences its argument without a null
                // check, so the response must carry every sub-bean.
                SettingsPushResponse settingsPushResponse = (SettingsPushResponse) bean;
                saveSedentary(settingsPushResponse.getSedentary());
                saveUser(settingsPushResponse.getUser());
                saveNoDisturbing(settingsPushResponse.getNoDisturbing());
                saveAutoHeart(settingsPushResponse.getAutoHeart());
                saveDrinking(settingsPushResponse.getDrinking());
                saveWatchSettings(settingsPushResponse.getRemindModel(), settingsPushResponse.getPhoneSetting(), settingsPushResponse.getHandBright());
                EventUtils.post(new OtherEvent(1008));
                break;
            case WatchSetting:
                // All settings are stored first, then the app's distance and temperature units are
                // sent to the watch, and only then is OtherEvent 1008 posted, so a listener of
                // that event finds the new settings already stored.
                WatchSettingBean watchSetting = (WatchSettingBean) bean;
                //设置闹钟
                saveClocks(watchSetting.getClocks());
                //保存久坐
                saveSedentary(watchSetting.getSedentary());
                //保存用户信息
                saveUser(watchSetting.getUser());
                //保存勿扰
                saveNoDisturbing(watchSetting.getNoDisturbing());
                //保存自动心率
                saveAutoHeart(watchSetting.getAutoHeart());
                //保存喝水
                saveDrinking(watchSetting.getDrinking());
                //保存手表设置
                saveWatchSettings(watchSetting.getRemindModel(), watchSetting.getPhoneSetting(), watchSetting.getHandBright());

                //下发单位制
                {
                    //获取当前单位制
                    DistanceUnit unit = spUtils.getUnitMeasure();
                    //获取当前温度单位
                    DistanceUnit unit2 = spUtils.getUnitTemp();
                    //发送单位制、温度单位。
                    DeviceCommandDispatcher.sendUnitPair(host.service, host.deviceEvent, unit, unit2);
                }
                // Same event code as WatchSettingPush, so one listener covers both the full
                // settings reply and the pushed settings.
                EventUtils.post(new OtherEvent(1008));
                break;
            case WatchDial:
                WatchDialBean2 watchDial = (WatchDialBean2) bean;
                // The dial bean is built from the device bean and then tagged with the tracked
                // address before it is stored, so the saved dial is tied to this watch.
                WatchDialBean dialBean = new WatchDialBean(watchDial);
                dialBean.setAddress(host.deviceEvent.getBleBase().getAddress());
                spUtils.saveWatchDial(dialBean);
                EventUtils.post(new OtherEvent(1007));
                break;
            case Unit:
                UnitBean unitBean = (UnitBean) bean;
                // Only a metric report posts OtherEvent 1003; a non-metric report posts nothing
                // and stores nothing.
                if (unitBean.getMetric()) {
                    EventUtils.post(new OtherEvent(1003));
                }
                break;
            case AlarmClock:
                AlarmClockBean alarmClockBean = (AlarmClockBean) bean;
                // Same mapping as saveClocks, written inline: the stored clock list is replaced as
                // a whole, so an empty list from the watch stores a ClockBean with no clocks;
                // OtherEvent 1009 follows the save.
                ArrayList<NordicClockBean> clocks = alarmClockBean.getClocks();
                ArrayList<ClockBean.clock> clockList = new ArrayList<>();
                for (NordicClockBean clock2 : clocks) {
                    ClockBean.clock clock = new ClockBean.clock();
                    clock.setClockCheck(clock2.isClockCheck());
                    clock.setClockLabel(clock2.getClockLabel());
                    clock.setHours(clock2.getHours());
                    clock.setMinutes(clock2.getMinutes());
                    clock.setWeeks(clock2.getWeeks());
                    clockList.add(clock);
                }
                ClockBean clockBean = new ClockBean();
                clockBean.setClocks(clockList);
                spUtils.saveWatchClock(clockBean);
                EventUtils.post(new OtherEvent(1009));
                break;
            case Sync:
                SyncBean syncBean = (SyncBean) bean;
                // A total of exactly 1 passes the synced value to host.syncData; any other total,
                // including 0, restarts syncing with host.sync().
                if (syncBean.getTotal() == 1) {
                    host.syncData(syncBean.getSynced());
                } else {
                    host.sync();
                }
                break;
            case Battery:
                BatteryBean batteryBean = (BatteryBean) bean;
                // Battery data is routed through host.handleEvent like the connection state, not
                // posted through EventUtils.
                BatteryEvent batteryEvent = new BatteryEvent();
                batteryEvent.setBattery(batteryBean.getLevel());
                batteryEvent.setBatteryLevel(batteryBean.getLevelGrade());
                batteryEvent.setBatteryState(batteryBean.getChargeState());
                batteryEvent.setLowPower(batteryBean.isLowBattery());
                host.handleEvent(batteryEvent);
                break;
            case FindPhone:
                FindPhoneResponse findPhoneResponse = (FindPhoneResponse) bean;
                // A found report posts 9001 and any other report posts 9000.
                if (findPhoneResponse.isFound()) {
                    EventUtils.post(new OtherEvent(9001));
                } else {
                    EventUtils.post(new OtherEvent(9000));
                }
                break;
            case Camera:
                CameraResponse cameraResponse = (CameraResponse) bean;
                // Camera modes 0, 1 and 2 map to events 8000, 8001 and 8003; any other mode is
                // ignored.
                switch (cameraResponse.getMode()) {
                    case 0:
                        EventUtils.post(new OtherEvent(8000));
                        break;
                    case 1:
                        EventUtils.post(new OtherEvent(8001));
                        break;
                    case 2:
                        EventUtils.post(new OtherEvent(8003));
                        break;
                    default:
                        break;
                }
                break;
            case HeartRate:
                HeartRateResponse heartRateBean = (HeartRateResponse) bean;
                // Reuses the row WatchOtherDB.getDayHeartRate returns for this address and time,
                // or starts a new one, then overwrites address, value and date before saving; a
                // lookup that finds a row therefore updates it instead of adding another.
                HeartRateBean heartRateDB = WatchOtherDB.getDayHeartRate(address, heartRateBean.getTime());
                if (heartRateDB == null) {
                    heartRateDB = new HeartRateBean();
                }
                heartRateDB.setAddress(address);
                heartRateDB.setWatchHeartRate(heartRateBean.getValue());
                heartRateDB.setWatchDate(heartRateBean.getTime());
                heartRateDB.saveToDate();
                EventUtils.post(new MySqlEvent(1005));
                break;
            case HeartRatePart:
                HeartRatePartResponse heartRatePartBean = (HeartRatePartResponse) bean;
                // Each entry goes through the same lookup-or-create and overwrite as the single
                // reading; an empty entry list writes nothing, but MySqlEvent 1006 is still
                // posted.
                if (!heartRatePartBean.getEntries().isEmpty()) {
                    for (HeartRatePartResponse.HeartRatePartEntry aHeartRatePartBean : heartRatePartBean.getEntries()) {
                        HeartRateBean heartRateDB2 = WatchOtherDB.getDayHeartRate(address, aHeartRatePartBean.getTime());
                        if (heartRateDB2 == null) {
                            heartRateDB2 = new HeartRateBean();
                        }
                        heartRateDB2.setAddress(address);
                        heartRateDB2.setWatchHeartRate(aHeartRatePartBean.getValue());
                        heartRateDB2.setWatchDate(aHeartRatePartBean.getTime());
                        heartRateDB2.saveToDate();
                    }
                }
                EventUtils.post(new MySqlEvent(1006));
                break;
            case BP:
                BloodPressureBean bloodPressureBean = (BloodPressureBean) bean;
                // A reading with a non-positive systolic or diastolic value returns from
                // onResponse before any save and without posting 1007; for example 120 over 0 is
                // dropped.
                if (bloodPressureBean.getSystolic() <= 0 || bloodPressureBean.getDiastolic() <= 0) {
                    return;
                }
                // Lookup-or-create by address and timestamp, as for heart rate; systolic is stored
                // as the high value and diastolic as the low value.
                BPBean bpDB = WatchOtherDB.getDayBP(address, bloodPressureBean.getTimestamp());
                if (bpDB == null) {
                    bpDB = new BPBean();
                }
                bpDB.setAddress(address);
                bpDB.setWatchHp(bloodPressureBean.getSystolic());
                bpDB.setWatchLp(bloodPressureBean.getDiastolic());
                bpDB.setWatchDate(bloodPressureBean.getTimestamp());
                bpDB.saveToDate();
                EventUtils.post(new MySqlEvent(1007));
                break;
            case BpPart:
                BloodPressurePartBean bloodPressurePartBean = (BloodPressurePartBean) bean;
                if (!bloodPressurePartBean.getRecords().isEmpty()) {
                    for (BloodPressurePartBean.BloodPressureRecord sysBean : bloodPressurePartBean.getRecords()) {
                        // Here an invalid record is skipped on its own with continue, so for
                        // records 120/80 and 0/70 only the first is saved, and MySqlEvent 1008 is
                        // still posted after the loop.
                        if (sysBean.getSystolic() <= 0 || sysBean.getDiastolic() <= 0) {
                            continue;
                        }
                        BPBean bpDB2 = WatchOtherDB.getDayBP(address, sysBean.getTime());
                        if (bpDB2 == null) {
                            bpDB2 = new BPBean();
                        }
                        bpDB2.setAddress(address);
                        bpDB2.setWatchHp(sysBean.getSystolic());
                        bpDB2.setWatchLp(sysBean.getDiastolic());
                        bpDB2.setWatchDate(sysBean.getTime());
                        bpDB2.saveToDate();
                    }
                }
                EventUtils.post(new MySqlEvent(1008));
                break;
            case BO:
                OxygenBean oxygenBean = (OxygenBean) bean;
                // A non-positive oxygen value returns without saving or posting 1009, like the
                // single blood pressure case.
                if (oxygenBean.getOxygen() <= 0) {
                    return;
                }
                BOBean boDB = WatchOtherDB.getDayBO(address, oxygenBean.getTimestamp());
                if (boDB == null) {
                    boDB = new BOBean();
                }
                boDB.setAddress(address);
                boDB.setWatchBO(oxygenBean.getOxygen());
                boDB.setWatchDate(oxygenBean.getTimestamp());
                boDB.saveToDate();
                EventUtils.post(new MySqlEvent(1009));
                break;
            case BoPart:
                OxygenPartBean oxygenPartBean = (OxygenPartBean) bean;
                if (!oxygenPartBean.getRecords().isEmpty()) {
                    for (OxygenPartBean.OxygenRecord aOxygenPartBean : oxygenPartBean.getRecords()) {
                        // Invalid oxygen records are skipped one by one while valid ones in the
                        // same response are still saved.
                        if (aOxygenPartBean.getOxygen() <= 0) {
                            continue;
                        }
                        BOBean boDB2 = WatchOtherDB.getDayBO(address, aOxygenPartBean.getTime());
                        if (boDB2 == null) {
                            boDB2 = new BOBean();
                        }
                        boDB2.setAddress(address);
                        boDB2.setWatchBO(aOxygenPartBean.getOxygen());
                        boDB2.setWatchDate(aOxygenPartBean.getTime());
                        boDB2.saveToDate();
                    }
                }
                EventUtils.post(new MySqlEvent(1010));
                break;
            case SportPart:
                SportPartResponse sportBoBean = (SportPartResponse) bean;
                if (!sportBoBean.getEntries().isEmpty()) {
                    // The device type is computed once per response and used both in the lookup
                    // and on each row, so a row is matched by address, time, sport type and device
                    // type; two sports at the same time with different types become separate rows.
                    int deviceType = WatchSportDB.getDeviceType(host.deviceEvent);
                    for (SportPartResponse.SportEntry sport : sportBoBean.getEntries()) {
                        SportBean sportDB2 = WatchSportDB.getDaySportByModelType(address, sport.getTime(), sport.getType(), deviceType);
                        if (sportDB2 == null) {
                            sportDB2 = new SportBean();
                        }
                        sportDB2.setAddress(address);
                        sportDB2.setDevicesType(deviceType);
                        sportDB2.setWatchDate(sport.getTime());
                        sportDB2.setDataText(sport.getLabel());
                        sportDB2.setDistance(sport.getDistance());
                        sportDB2.setSportMode(sport.getType());
                        sportDB2.setSportTime(sport.getDuration());
                        sportDB2.setCalorie(sport.getCalories());
                        // The step count is narrowed to int by the cast before it is stored.
                        sportDB2.setStep((int) sport.getSteps());
                        sportDB2.setmCurrentSpeed(sport.getCurrentSpeed());
                        sportDB2.setMaxCurrentSpeed(sport.getMaxSpeed());
                        sportDB2.setMinCurrentSpeed(sport.getMinSpeed());
                        sportDB2.setAveCurrentSpeed(sport.getAveSpeed());

                        sportDB2.setMaxHeartRate(sport.getMaxHeartRate());
                        sportDB2.setMinHeartRate(sport.getMinHeartRate());
                        sportDB2.setAveHeartRate(sport.getAveHeartRate());

                        sportDB2.setMaxBp(sport.getMaxBp());
                        sportDB2.setMinBp(sport.getMinBp());
                        sportDB2.setAveBp(sport.getAveBp());
                        sportDB2.saveToDate();
                    }
                }
                EventUtils.post(new MySqlEvent(1015));
                break;
            case Temp:
                TempBean2 tempBean = (TempBean2) bean;
                // No validity filter applies here: any temperature, including zero, is stored
                // through the same lookup-or-create by address and timestamp.
                TempBean tempDB = WatchOtherDB.getDayTemp(address, tempBean.getTimestamp());
                if (tempDB == null) {
                    tempDB = new TempBean();
                }
                tempDB.setAddress(address);
                tempDB.setWatchTemp(tempBean.getTemperature());
                tempDB.setWatchDate(tempBean.getTimestamp());
                tempDB.saveToDate();
                EventUtils.post(new MySqlEvent(1012));
                break;
            case TempPart:
                TempPartBean tempBoBean = (TempPartBean) bean;
                if (!tempBoBean.getRecords().isEmpty()) {
                    for (TempPartBean.TempRecord aTempBoBean : tempBoBean.getRecords()) {
                        // Each record is stored through the same lookup-or-create by address and
                        // time; an empty list still posts MySqlEvent 1013.
                        TempBean tempDB2 = WatchOtherDB.getDayTemp(address, aTempBoBean.getTime());
                        if (tempDB2 == null) {
                            tempDB2 = new TempBean();
                        }
                        tempDB2.setAddress(address);
                        tempDB2.setWatchTemp(aTempBoBean.getTemperature());
                        tempDB2.setWatchDate(aTempBoBean.getTime());
                        tempDB2.saveToDate();
                    }
                }
                EventUtils.post(new MySqlEvent(1013));
                break;
            case Breathe:
                BreatheResponse breatheBean = (BreatheResponse) bean;
                // The response value is stored as the breathe time on the row found or created for
                // this address and time.
                BreatheBean breathDB = WatchOtherDB.getDayBreathe(address, breatheBean.getTime());
                if (breathDB == null) {
                    breathDB = new BreatheBean();
                }
                breathDB.setAddress(address);
                breathDB.setBreatheTime(breatheBean.getValue());
                breathDB.setWatchDate(breatheBean.getTime());
                breathDB.saveToDate();
                EventUtils.post(new MySqlEvent(1016));
                break;
            case BreathePart:
                BreathePartResponse breathePartBean = (BreathePartResponse) bean;
                if (!breathePartBean.getEntries().isEmpty()) {
                    for (BreathePartResponse.BreathePartEntry aBreathBoPartBean : breathePartBean.getEntries()) {
                        BreatheBean breathDB2 = WatchOtherDB.getDayBreathe(address, aBreathBoPartBean.getTime());
                        if (breathDB2 == null) {
                            breathDB2 = new BreatheBean();
                        }
                        breathDB2.setAddress(address);
                        breathDB2.setBreatheTime(aBreathBoPartBean.getValue());
                        breathDB2.setWatchDate(aBreathBoPartBean.getTime());
                        breathDB2.saveToDate();
                    }
                }
                EventUtils.post(new MySqlEvent(1017));
                break;
            case Step:
                StepBean2 watchStep = (StepBean2) bean;
                // The step row is looked up by the timestamp formatted as a date rather than by
                // the raw time, so a later reading whose timestamp formats to the same date
                // overwrites the steps, distance, calories and date of that row.
                StepBean bean2 = WatchStepDB.getDayStepFirst(address, DateUtils.formatDate(watchStep.getTimestamp()));
                if (bean2 == null) {
                    bean2 = new StepBean();
                }
                bean2.setAddress(address);
                bean2.setWatchDate(watchStep.getTimestamp());
                bean2.setWatchStep(watchStep.getSteps());
                bean2.setWatchDistance(watchStep.getDistance());
                bean2.setWatchCalorie(watchStep.getCalories());
                bean2.saveToDate();
                EventUtils.post(new MySqlEvent(1001));
                break;
            case StepPart:
                // checkDeviceReset runs for the address before any record is written, and also
                // when the record list is empty.
                WatchStepDB.checkDeviceReset(address);
                StepPartBean2 watchStepPart = (StepPartBean2) bean;
                if (!watchStepPart.getRecords().isEmpty()) {
                    for (StepPartBean2.StepRecord stepRecord : watchStepPart.getRecords()) {
                        // Unlike the daily Step row, each part record is matched by its own time,
                        // so every time slot keeps its own StepPartBean.
                        StepPartBean bean3 = WatchStepDB.getStepPartFirst(address, stepRecord.getTime());
                        if (bean3 == null) {
                            bean3 = new StepPartBean();
                        }
                        bean3.setAddress(address);
                        bean3.setWatchDate(stepRecord.getTime());
                        bean3.setWatchStep(stepRecord.getStepCount());
                        bean3.setWatchDistance(stepRecord.getDistance());
                        bean3.setWatchCalorie(stepRecord.getCalories());
                        bean3.saveToDate();
                    }
                }
                EventUtils.post(new MySqlEvent(1002));
                break;
            case Sleep:
                SleepResponse sleepBean = (SleepResponse) bean;
                if (!sleepBean.getEntries().isEmpty()) {
                    for (SleepResponse.SleepEntry aSleepBean : sleepBean.getEntries()) {
                        // Each entry's value is stored as the sleep mode on the row
                        // getFirstSleepOfTime returns for that time, or on a new row.
                        SleepBean sleepDb2 = WatchSleepDB.getFirstSleepOfTime(address, aSleepBean.getTime());
                        if (sleepDb2 == null) {
                            sleepDb2 = new SleepBean();
                        }
                        sleepDb2.setAddress(address);
                        sleepDb2.setWatchSleepMode(aSleepBean.getValue());
                        sleepDb2.setWatchDate(aSleepBean.getTime());
                        sleepDb2.saveToDate();
                    }
                }
                EventUtils.post(new MySqlEvent(1004));
                break;
            case Ecg:
                EcgResponse ecgBoBean = (EcgResponse) bean;
                // Live ECG data is not stored: the heart rate and value list travel only in an
                // EcgEvent of type 3.
                EcgEvent ecgEvent = new EcgEvent(3);
                ecgEvent.setEcgHeartRate(ecgBoBean.getHeartRate());
                ecgEvent.setEcgList(ecgBoBean.getValues());
                EventUtils.post(ecgEvent);
                break;
            case EcgPart:
                EcgPartResponse ecgBean = (EcgPartResponse) bean;
                // When a row exists for this time, its stored JSON is parsed back into the data
                // objects so they are reused; the null checks that follow cover both a missing row
                // and a JSON string that Gson parses to null.
                EcgBean ecgDB = WatchOtherDB.getEcgToDate(address, ecgBean.getTime());
                EcgDataBean dataBean = null;
                EcgHrDataBean ecgHrDataBean = null;
                if (ecgDB != null) {
                    dataBean = gson.fromJson(ecgDB.getEcgDataJson(), EcgDataBean.class);
                    ecgHrDataBean = gson.fromJson(ecgDB.getEcgHrDataJson(), EcgHrDataBean.class);
                }
                if (ecgDB == null) {
                    ecgDB = new EcgBean();
                }
                if (dataBean == null) {
                    dataBean = new EcgDataBean();
                }
                if (ecgHrDataBean == null) {
                    ecgHrDataBean = new EcgHrDataBean();
                }
                ecgDB.setAddress(address);
                ecgDB.setAvgHr(ecgBean.getAverageValue());
                // The sample list and the segment heart-rate list are replaced as a whole, not
                // appended, so a repeated record for the same time overwrites the earlier lists.
                dataBean.setEcgList(ecgBean.getSampleValues());
                ecgHrDataBean.setHrList(ecgBean.getSegmentValues());
                ecgDB.setEcgDataJson(gson.toJson(dataBean));
                ecgDB.setEcgHrDataJson(gson.toJson(ecgHrDataBean));
                ecgDB.setMaxHr(ecgBean.getMaxValue());
                ecgDB.setMinHr(ecgBean.getMinValue());
                ecgDB.setWatchDate(ecgBean.getTime());
                // These four values are fixed constants written on every save, whatever a stored
                // row held before; they do not come from the response.
                ecgDB.setEcgSpeed(25);
                ecgDB.setEcgGain(10);
                ecgDB.setEcgRate(0);
                ecgDB.setEcgDimension(0);
                ecgDB.saveToDate();

                EventUtils.post(new MySqlEvent(1011));
                break;
            case Music:
                MusicResponse musicBean = (MusicResponse) bean;
                // Only the values 0x01 to 0x06 trigger a media key; other values do nothing.
                switch (musicBean.getValue()) {
                    case 0x01:
                        MediaKeys.playMedia(host.service);
                        break;
                    case 0x02:
                        MediaKeys.pauseMedia(host.service);
                        break;
                    case 0x03:
                        MediaKeys.previousTrack(host.service);
                        break;
                    case 0x04:
                        MediaKeys.nextTrack(host.service);
                        break;
                    case 0x05:
                        MediaKeys.volumeUp(host.service);
                        break;
                    case 0x06:
                        MediaKeys.volumeDown(host.service);
                        break;
                }
                break;
            case BlePhoneCall:
                PhoneCallBean phoneCallBean = (PhoneCallBean) bean;
                // Call states 0, 1 and 2 map to events 1011, 1012 and 1013; any other state posts
                // nothing.
                switch (phoneCallBean.getPhoneCallState()) {
                    case 0:
                        EventUtils.post(new OtherEvent(1011));
                        break;
                    case 1:
                        EventUtils.post(new OtherEvent(1012));
                        break;
                    case 2:
                        EventUtils.post(new OtherEvent(1013));
                        break;
                }
                break;
            case AddressBookPush:
                AddressBookPushBean addressBookPushBean = (AddressBookPushBean) bean;
                // The address book count travels in the event's index field, and the event is
                // posted on the default EventBus directly.
                OtherEvent addressBookEvent = new OtherEvent(1010);
                addressBookEvent.setIndex(addressBookPushBean.getAddressBookCount());
                org.greenrobot.eventbus.EventBus.getDefault().post(addressBookEvent);
                break;
            case BreatheInfo:
                BreatheInfoResponse infoBean = (BreatheInfoResponse) bean;
                BreatheSetBean breatheSetBean = new BreatheSetBean();
                // Each segment's first value becomes an hour and its second a minute, and the
                // resulting list together with the valid flag replaces the stored breathe setting.
                breatheSetBean.setCheck(infoBean.isValid());
                List<BreatheSetBean.Data> dataList = new ArrayList<>();
                for (BreatheInfoResponse.BreatheSegment entry : infoBean.getSegments()) {
                    BreatheSetBean.Data data = new BreatheSetBean.Data();
                    data.setHour(entry.getFirst());
                    data.setMinute(entry.getSecond());
                    dataList.add(data);
                }
                breatheSetBean.setList(dataList);
                spUtils.saveBreatheSet(breatheSetBean);
                EventUtils.post(new OtherEvent(1016));
                break;
            case EcgSetInfo:
                EcgSetInfoResponse ecgSetInfoBean = (EcgSetInfoResponse) bean;
                // The device's ECG display settings are only forwarded in an EcgEvent of type 0,
                // not stored.
                EcgEvent ecgSetEvent = new EcgEvent(0);
                ecgSetEvent.setEcgSpeed(ecgSetInfoBean.getSpeed());
                ecgSetEvent.setEcgDimension(ecgSetInfoBean.getDimension());
                ecgSetEvent.setEcgRate(ecgSetInfoBean.getRate());
                ecgSetEvent.setEcgGain(ecgSetInfoBean.getGain());
                EventUtils.post(ecgSetEvent);
                break;
            case EcgSet:
                EcgSetResponse ecgSetBean = (EcgSetResponse) bean;
                // An enabled report posts EcgEvent 1 and a disabled one posts EcgEvent 2.
                if (ecgSetBean.isEnabled()) {
                    EventUtils.post(new EcgEvent(1));
                } else {
                    EventUtils.post(new EcgEvent(2));
                }
                break;
            case QrCodeAppList:
                QrCodeAppListResponse qrCodeAppListResponse = (QrCodeAppListResponse) bean;
                QrAppListBean qrAppListBean = new QrAppListBean();
                // The flag decides which lists are filled: with flags, the primary apps become the
                // card list and the secondary apps the pay list; without, only the plain list is
                // set; storing the flag as typeSort tells readers which lists to use.
                boolean withFlags = qrCodeAppListResponse.isWithFlags();
                qrAppListBean.setTypeSort(withFlags);
                if (withFlags) {
                    qrAppListBean.setCardList(qrCodeAppListResponse.getPrimaryApps());
                    qrAppListBean.setPayList(qrCodeAppListResponse.getSecondaryApps());
                } else {
                    qrAppListBean.setList(qrCodeAppListResponse.getPlainApps());
                }
                spUtils.saveQrCodeAppList(qrAppListBean);
                EventUtils.post(new OtherEvent(1015));
                break;
            case FirmwareComplete:
                FirmwareCompleteResponse fwCompleteBean = (FirmwareCompleteResponse) bean;
                // The result is recorded on the BleBase first; success sends command one-seven,
                // while failure restarts syncing with host.sync() and posts OtherEvent 99005.
                host.deviceEvent.getBleBase().setFirmwareComplete(fwCompleteBean.isSuccess());
                if (fwCompleteBean.isSuccess()) {
                    NordicCommands.sendCommandOneSeven();
                } else {
                    host.sync();
                    EventUtils.post(new OtherEvent(99005));
                }
                break;
        }
    }

    /*
     * 保存静坐
     * */
    private void saveSedentary(NordicSedentaryBean sedentaryBean) {
        // Builds a fresh SedentaryBean each time, so the stored sedentary setting is replaced
        // entirely by the six fields copied here and any other field takes its default.
        SedentaryBean sedentaryBean1 = new SedentaryBean();
        sedentaryBean1.setCheck(sedentaryBean.isCheck());
        sedentaryBean1.setEndHours(sedentaryBean.getEndHours());
        sedentaryBean1.setStartHours(sedentaryBean.getStartHours());
        sedentaryBean1.setWarnStep(sedentaryBean.getWarnStep());
        sedentaryBean1.setWarnTime(sedentaryBean.getWarnTime());
        sedentaryBean1.setWeeks(sedentaryBean.getWeeks());
        spUtils.saveWatchSedentary(sedentaryBean1);
    }

    /*
     * 保存用户
     */
    private void saveUser(NordicUserBean user) {
        // Starts from the stored UserBean and overwrites only sex, age, step goal, weight and
        // height, so any other stored user field is kept, unlike the helpers that build a fresh
        // bean.
        UserBean userBean = spUtils.getUser();
        userBean.setSex(user.getSex());
        userBean.setAge(user.getAge());
        userBean.setStep_goal(user.getStep_goal());
        userBean.setWeight(user.getWeight_kg());
        userBean.setHeight(user.getHeight_cm());
        spUtils.saveUser(userBean);
    }

    /**
     * 保存全局设置
     *
     * @param remindModelBean 提醒模式
     * @param phoneSetting    时间单位与亮屏时长
     * @param handBrightBean  亮屏
     */
    private void saveWatchSettings(NordicRemindModelBean remindModelBean, NordicPhoneSettingBean phoneSetting, NordicHandBrightBean handBrightBean) {
        // Reads the stored WatchBean and overwrites four fields taken from three sub-beans; the
        // time unit and screen-on time kept here are what the Authenticated stage later sends back
        // to the watch.
        WatchBean watch = spUtils.getWatch();
        watch.setRemindModel(remindModelBean.getModel());
        watch.setBrightTime(phoneSetting.getBrightTime());
        watch.setTimeUnit(phoneSetting.getTimeUnit());
        watch.setHandBright(handBrightBean.isCheck());
        spUtils.saveWatch(watch);
    }

    /*
     * 保存饮水
     */
    private void saveDrinking(NordicDrinkingBean drinking) {
        // Builds a fresh DrinkingBean from the seven copied fields, so the stored drinking
        // reminder is fully replaced each time.
        DrinkingBean drinkingBean = new DrinkingBean();
        drinkingBean.setCheck(drinking.isCheck());
        drinkingBean.setEndHours(drinking.getEndHours());
        drinkingBean.setEndMinutes(drinking.getEndMinutes());
        drinkingBean.setStartHours(drinking.getStartHours());
        drinkingBean.setStartMinutes(drinking.getStartMinutes());
        drinkingBean.setTimeInterval(drinking.getTimeInterval());
        drinkingBean.setWeeks(drinking.getWeeks());
        spUtils.saveWatchDrinking(drinkingBean);
    }

    /*
     * 保存自动心率
     */
    private void saveAutoHeart(NordicAutoHeartBean autoHeart) {
        // Maps the start and end hours and minutes onto the short-named fields and stores the
        // interval as time; a fresh bean replaces the stored setting.
        AutoHeartBean autoHeartBean = new AutoHeartBean();
        autoHeartBean.setCheck(autoHeart.isCheck());
        autoHeartBean.setStart_h(autoHeart.getStartHours());
        autoHeartBean.setEnd_h(autoHeart.getEndHours());
        autoHeartBean.setStart_m(autoHeart.getStartMinutes());
        autoHeartBean.setEnd_m(autoHeart.getEndMinutes());
        autoHeartBean.setTime(autoHeart.getTimeInterval());
        spUtils.saveAutoHeart(autoHeartBean);
    }

    /*
     * 保存勿扰
     */
    private void saveNoDisturbing(NordicNoDisturbingBean noDisturbing) {
        // A fresh bean carries the enabled flag and the start and end times, replacing the stored
        // do-not-disturb setting as a whole.
        NoDisturbingBean noDisturbingBean = new NoDisturbingBean();
        noDisturbingBean.setCheck(noDisturbing.isCheck());
        noDisturbingBean.setEndHours(noDisturbing.getEndHours());
        noDisturbingBean.setEndMinutes(noDisturbing.getEndMinutes());
        noDisturbingBean.setStartHours(noDisturbing.getStartHours());
        noDisturbingBean.setStartMinutes(noDisturbing.getStartMinutes());
        spUtils.saveWatchNoDisturbing(noDisturbingBean);
    }

    /*
     * 保存闹钟
     */
    private void saveClocks(List<NordicClockBean> clocks) {
        // Uses the same mapping as the AlarmClock case but posts no event; WatchSetting posts
        // OtherEvent 1008 after all settings are saved.
        ArrayList<ClockBean.clock> clockList = new ArrayList<>();
        for (NordicClockBean clock2 : clocks) {
            ClockBean.clock clock = new ClockBean.clock();
            clock.setClockCheck(clock2.isClockCheck());
            clock.setClockLabel(clock2.getClockLabel());
            clock.setHours(clock2.getHours());
            clock.setMinutes(clock2.getMinutes());
            clock.setWeeks(clock2.getWeeks());
            clockList.add(clock);
        }
        ClockBean clockBean = new ClockBean();
        clockBean.setClocks(clockList);
        spUtils.saveWatchClock(clockBean);
    }
}
