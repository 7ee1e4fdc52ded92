/*
 * Turns the MTK watch layer's callbacks into app state: connection-state codes become status
 * updates on the session, and decoded packets become saved preferences, UI events or database
 * rows. Before any packet is handled, its sender must match the address the session is tracking; a
 * mismatch disconnects the watch and drops the packet. Record packets use the same steps: look up
 * an existing row by address and time, create one if none exists, overwrite its fields, save it,
 * then post a MySqlEvent so listeners reload. Sleep totals and sleep parts both go through
 * saveSleepTotal, which splits a night's minutes into deep and light sleep using the stored parts,
 * so totals are recomputed whenever parts arrive. The handler keeps no state beyond the session
 * and the two helpers built in the constructor.
 */
package com.rd.rdbluetooth.main.connect;

import android.bluetooth.BluetoothDevice;

import com.rd.rdbluetooth.bean.UserBean;
import com.rd.rdbluetooth.bean.WatchDialBean;
import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.event.BatteryEvent;
import com.rd.rdbluetooth.bean.history.SleepDayBean;
import com.rd.rdbluetooth.bean.litepal.BOBean;
import com.rd.rdbluetooth.bean.litepal.BPBean;
import com.rd.rdbluetooth.bean.litepal.HeartRateBean;
import com.rd.rdbluetooth.bean.litepal.SleepBean;
import com.rd.rdbluetooth.bean.litepal.SleepTotalBean;
import com.rd.rdbluetooth.bean.litepal.SportBean;
import com.rd.rdbluetooth.bean.litepal.StepBean;
import com.rd.rdbluetooth.bean.litepal.StepPartBean;
import com.rd.rdbluetooth.bean.litepal.TempBean;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.MySqlEvent;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdbluetooth.main.DeviceCommandDispatcher;
import com.rd.rdbluetooth.msql.WatchOtherDB;
import com.rd.rdbluetooth.msql.WatchSleepDB;
import com.rd.rdbluetooth.msql.WatchSportDB;
import com.rd.rdbluetooth.msql.WatchStepDB;
import com.rd.rdbluetooth.mtkwatchdial.WatchDialUtils;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdbluetooth.utils.DistanceUnit;
import com.rd.rdmtk.MtkCallback;
import com.rd.rdmtk.bean.other.StepData;
import com.rd.rdmtk.bean.send.MtkUserBean;
import com.rd.rdmtk.bean.send.MtkWatchDialBean;
import com.rd.rdmtk.main.PedometerCommands;
import com.rd.rdmtk.protocol.BatteryPacket;
import com.rd.rdmtk.protocol.BloodOxygenPacket;
import com.rd.rdmtk.protocol.BpPacket;
import com.rd.rdmtk.protocol.CameraPacket;
import com.rd.rdmtk.protocol.FindPhonePacket;
import com.rd.rdmtk.protocol.HeartListPacket;
import com.rd.rdmtk.protocol.HeartPacket;
import com.rd.rdmtk.protocol.MeasureReply;
import com.rd.rdmtk.protocol.MtkPacket;
import com.rd.rdmtk.protocol.PacketType;
import com.rd.rdmtk.protocol.SleepPacket;
import com.rd.rdmtk.protocol.SleepPartPacket;
import com.rd.rdmtk.protocol.SportPacket;
import com.rd.rdmtk.protocol.SportPartPacket;
import com.rd.rdmtk.protocol.StepPartReply;
import com.rd.rdmtk.protocol.StepReply;
import com.rd.rdmtk.protocol.StepSummaryPacket;
import com.rd.rdmtk.protocol.SwitchPacket;
import com.rd.rdmtk.protocol.TempPartReply;
import com.rd.rdmtk.protocol.UnitInfo;
import com.rd.rdmtk.protocol.ValuePacket;
import com.rd.rdmtk.protocol.WatchDialDownload;
import com.rd.rdmtk.protocol.WatchInfo;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;

import com.google.gson.Gson;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * MTK设备 回调处理
 */
public class MtkEventHandler implements MtkCallback {

    /**
     * Shared connection manager, read on every callback for the service context, the MTK
     * utilities, the tracked deviceEvent and handleEvent, which publishes status and battery
     * updates.
     */
    private BleConnectManager session;
    private BleSpUtils spUtils;
    /**
     * Watch-dial transfer helper; it receives WatchDialDownload packets and is freed by release().
     */
    private WatchDialUtils watchDial;

    /**
     * Needs session.service and session.mtkUtils to be set already, because both helpers are built
     * from them here.
     */
    public MtkEventHandler(BleConnectManager session) {
        new Gson();
        this.session = session;
        spUtils = new BleSpUtils(session.service);
        watchDial = new WatchDialUtils(session.service);
        // Gives the dial helper the same MTK connection the session uses, so its replies to dial
        // packets go to the connected watch.
        watchDial.setMtkUtils(session.mtkUtils);
    }

    /**
     * Ignores the call when the session has no deviceEvent, no device is connected, or the tracked
     * BleBase is missing or not an MTK device; otherwise it maps the MTK state code onto the
     * session's status and republishes the deviceEvent.
     */
    @Override
    public void onStateChanged(int code, int state) {
        if (session.deviceEvent == null) {
            return;
        }
        // The address is read once here, and the branches below ask for the connected device again
        // because it can drop between calls.
        BluetoothDevice device = session.mtkUtils.getConnectedDevice();
        if (device == null) {
            return;
        }
        String connectAddress = device.getAddress();
        BleBase bleBase = session.deviceEvent.getBleBase();
        if (bleBase == null) {
            return;
        }
        if (bleBase.isMtkDevice()) {
            String address = session.deviceEvent.getBleBase().getAddress();
            switch (state) {
                case 0:
                case 4:
                    // States 0 and 4 both set status -1 without any address check, so the tracked
                    // device is marked this way whichever watch triggered it.
                    session.deviceEvent.getBleStatus().setState(-1);
                    session.handleEvent(session.deviceEvent);
                    break;
                case 2:
                    if (session.mtkUtils.getConnectedDevice() == null) {
                        break;
                    }
                    // For state 2 a different connected address is ignored without disconnecting,
                    // whereas state 3 below disconnects it.
                    if (address.equals(connectAddress)) {
                        session.deviceEvent.getBleStatus().setState(0);
                        session.handleEvent(session.deviceEvent);
                    }
                    break;
                case 3:
                    // State 3 with no connected device still calls disconnect, so the MTK layer is
                    // reset before anything else is attempted.
                    if (session.mtkUtils.getConnectedDevice() == null) {
                        session.mtkUtils.disconnect();
                        break;
                    }
                    if (address.equals(connectAddress)) {
                        // The name comes from the live Bluetooth device, so the stored BleBase
                        // shows what the watch reports now.
                        session.deviceEvent.getBleBase().setName(session.mtkUtils.getConnectedDevice().getName());
                        session.deviceEvent.getBleStatus().setState(2);
                        session.handleEvent(session.deviceEvent);
                        // The OtherEvent is posted only when the MTK utilities are not suspended;
                        // the status update above is published in both cases.
                        if (!session.mtkUtils.isSuspended()) {
                            EventUtils.post(new OtherEvent(11001));
                        }
                        // After the connected status is published, the pedometer commands get
                        // flag15 set and a full sync is started.
                        PedometerCommands.setFlag15(session.service, true);
                        PedometerCommands.syncAll(session.service);
                    } else {
                        // A connection to any watch other than the tracked one is dropped.
                        session.mtkUtils.disconnect();
                    }

                    break;
            }
        }
    }

    @Override
    public void onDataReceived(MtkPacket seg) {
        // MtkBean packets and packets arriving while no deviceEvent is tracked skip this whole
        // block, so nothing is stored or posted for them.
        if (session.deviceEvent != null && seg.getType() != PacketType.MtkBean) {
            // This address is also the key used by every database lookup in the cases below.
            String address = session.deviceEvent.getBleBase().getAddress();
            // The empty branch lets a packet from the tracked watch fall through to the switch;
            // only a mismatch reaches the else.
            if (session.deviceEvent != null && address.equals(session.mtkUtils.getConnectedAddress())) {

            } else {
                // A packet from an unexpected address ends the connection and is not processed.
                session.mtkUtils.disconnect();
                return;
            }

            switch (seg.getType()) {
                case WatchInfo:
                    // WatchInfo carries the watch's full state; the steps run in order: merge user
                    // data, record firmware, set status 3, send units, sync, publish battery, then
                    // store the dial.
                    WatchInfo watchInfo = (WatchInfo) seg;
                    //用户信息
                    MtkUserBean mtkUser = watchInfo.getUser();
                    // The stored user keeps all its other fields; only sex, step goal, weight and
                    // height are replaced with the watch's values.
                    UserBean user = spUtils.getUser();
                    user.setSex(mtkUser.getSex());
                    user.setStep_goal(mtkUser.getStep_goal());
                    user.setWeight(mtkUser.getWeight_kg());
                    user.setHeight(mtkUser.getHeight_cm());
                    spUtils.saveUser(user);
                    session.deviceEvent.getBleBase().setFirmwareVersionInfo(watchInfo.getVersion());
                    session.deviceEvent.getBleBase().setFirmwarePlatform(watchInfo.getTypeIndex());
                    session.deviceEvent.getBleBase().setFirmwareComplete(true);
                    session.deviceEvent.getDevicePlatform().initPlatformMtk(watchInfo);
                    // Status 3 is set only after the firmware fields and platform are filled in,
                    // so listeners of this event see complete device information.
                    session.deviceEvent.getBleStatus().setState(3);
                    session.handleEvent(session.deviceEvent);

                    //设置单位
                    DistanceUnit distanceUnitDis = spUtils.getUnitMeasure();
                    DistanceUnit distanceUnitTemp = spUtils.getUnitTemp();
                    // Here the phone's stored units are pushed to the watch; later Unit packets go
                    // the other way and overwrite the stored units with the watch's choice.
                    DeviceCommandDispatcher.sendUnitPair(session.service, session.deviceEvent, distanceUnitDis, distanceUnitTemp);

                    session.sync();
                    //刷新电量
                    BatteryEvent event = new BatteryEvent();
                    // Battery carries the raw reading, BatteryLevel the graded level from the
                    // watch, and the Battery case below maps its packet onto the same four fields.
                    event.setBattery(watchInfo.getRawLevel());
                    event.setBatteryLevel(watchInfo.getLevel());
                    event.setBatteryState(watchInfo.getMode());
                    event.setLowPower(watchInfo.isLowLevel());
                    session.handleEvent(event);

                    //表盘信息
                    MtkWatchDialBean mtkDial = watchInfo.getWatchDial();
                    WatchDialBean dialBean = new WatchDialBean(mtkDial);
                    // The dial record is tagged with the tracked device address before saving, so
                    // it belongs to this watch.
                    dialBean.setAddress(session.deviceEvent.getBleBase().getAddress());
                    spUtils.saveWatchDial(dialBean);
                    // Both events are posted only after the dial has been saved, so listeners
                    // reading the preferences find the new dial.
                    EventUtils.post(new OtherEvent(1007));
                    EventUtils.post(new OtherEvent(1008));
                    break;
                case Battery:
                    BatteryPacket batteryPacket = (BatteryPacket) seg;
                    BatteryEvent batteryEvent = new BatteryEvent();
                    batteryEvent.setBattery(batteryPacket.getLevel());
                    batteryEvent.setBatteryLevel(batteryPacket.getLevelBucket());
                    batteryEvent.setBatteryState(batteryPacket.getChargeState());
                    batteryEvent.setLowPower(batteryPacket.isLow());
                    session.handleEvent(batteryEvent);
                    break;
                case FindPhone:
                    FindPhonePacket findPhone = (FindPhonePacket) seg;
                    // An active find-phone request and its end each post their own OtherEvent
                    // code.
                    if (findPhone.isActive()) {
                        EventUtils.post(new OtherEvent(9001));
                    } else {
                        EventUtils.post(new OtherEvent(9000));
                    }
                    break;

                case Camera:
                    CameraPacket camera = (CameraPacket) seg;
                    // Only camera modes 0, 1 and 2 post an event; any other mode is ignored.
                    switch (camera.getMode()) {
                        case 0:
                            EventUtils.post(new OtherEvent(8000));
                            break;
                        case 1:
                            EventUtils.post(new OtherEvent(8001));
                            break;
                        case 2:
                            EventUtils.post(new OtherEvent(8003));
                            break;
                    }
                    break;
                case WatchDialDownload:
                    WatchDialDownload downLoad = (WatchDialDownload) seg;
                    // Dial transfer replies are handled entirely by the dial helper, which sends
                    // its next step over the MTK utilities set in the constructor.
                    watchDial.handleResponse(downLoad);
                    break;
                case Unit:
                    UnitInfo unit = (UnitInfo) seg;
                    // A negative major value leaves the stored distance unit unchanged; 1 selects
                    // Imperial and any other value from 0 up selects Metric, e.g. major 2 saves
                    // Metric.
                    if (unit.getMajor() >= 0) {
                        DistanceUnit distanceUnit = unit.getMajor() == 1 ? DistanceUnit.Imperial : DistanceUnit.Metric;
                        spUtils.saveUnitMeasure(distanceUnit);
                    }
                    if (unit.getMinor() >= 0) {
                        // The minor value drives the temperature unit in the same way: 1 saves
                        // Fahrenheit, 0 or above otherwise saves Celsius, and a negative value
                        // keeps the current setting.
                        DistanceUnit distanceUnit = unit.getMinor() == 1 ? DistanceUnit.Fahrenheit : DistanceUnit.Celsius;
                        spUtils.saveUnitTemp(distanceUnit);
                    }
                    // The event is posted even when both values were negative and nothing changed.
                    EventUtils.post(new OtherEvent(1003));
                    break;
                case Headset:
                    SwitchPacket headset = (SwitchPacket) seg;
                    // The headset switch state posts one of two OtherEvent codes.
                    if (headset.isEnabled()) {
                        EventUtils.post(new OtherEvent(10001));
                    } else {
                        EventUtils.post(new OtherEvent(10000));
                    }
                    break;
                case Step:
                    StepReply step = (StepReply) seg;
                    // Daily step totals are upserted one row per day; MySqlEvent 1001 is posted
                    // even when the list is empty.
                    if (!step.getStepList().isEmpty()) {
                        String stepDate;
                        StepBean stepDB;
                        for (StepData item : step.getStepList()) {
                            // Day rows are keyed by the formatted date, so several items on the
                            // same day hit the same row.
                            stepDate = DateUtils.formatDate(item.getWatchDate());
                            stepDB = WatchStepDB.getDayStepFirst(address, stepDate);
                            if (stepDB == null) {
                                stepDB = new StepBean();
                            } else if (stepDB.getWatchStep() > step.getStepsOn(stepDate)) {
                                continue;
                            }
                            // This is the same tracked address used for the lookup, so the row
                            // stays findable by the next getDayStepFirst.
                            stepDB.setAddress(session.deviceEvent.getBleBase().getAddress());
                            stepDB.setWatchDate(item.getWatchDate());
                            stepDB.setWatchStep(item.getStep());
                            stepDB.setWatchDistance(item.getDistance());
                            stepDB.setWatchCalorie(item.getCalorie());
                            stepDB.saveToDate();
                        }
                    }
                    EventUtils.post(new MySqlEvent(1001));
                    break;
                case StepPart:
                    //判断是否重置
                    WatchStepDB.checkDeviceReset(address);

                    StepPartReply stepPart = (StepPartReply) seg;
                    if (!stepPart.getStepList().isEmpty()) {
                        StepPartBean partStepDB;
                        for (StepData item : stepPart.getStepList()) {
                            // Part rows are keyed by exact timestamp and, unlike day totals, are
                            // always overwritten with the latest values.
                            partStepDB = WatchStepDB.getStepPartFirst(address, item.getWatchDate());
                            if (partStepDB == null) {
                                partStepDB = new StepPartBean();
                            }
                            partStepDB.setAddress(address);
                            partStepDB.setWatchDate(item.getWatchDate());
                            partStepDB.setWatchStep(item.getStep());
                            partStepDB.setWatchDistance(item.getDistance());
                            partStepDB.setWatchCalorie(item.getCalorie());
                            partStepDB.saveToDate();
                        }
                    }
                    EventUtils.post(new MySqlEvent(1002));
                    break;
                case Sport:
                    SportPacket sport = (SportPacket) seg;
                    // Summary sport packets store nothing; only an invalid one posts MySqlEvent
                    // 1111.
                    if (!sport.isValid()) {
                        EventUtils.post(new MySqlEvent(1111));
                    }
                    break;
                case SportPart:
                    // The device's model type is part of the row key, so sessions with the same
                    // start time and sport type from different device types stay separate rows.
                    int modelType = WatchSportDB.getDeviceType(session.deviceEvent);
                    SportPartPacket sportPart = (SportPartPacket) seg;
                    // A session is matched by address, start time, sport type and model type; a
                    // repeated packet for the same session updates the row instead of adding one.
                    SportBean daySport = WatchSportDB.getDaySportByModelType(address, sportPart.getStartTime(), sportPart.getSportType(), modelType);
                    if (daySport == null) {
                        daySport = new SportBean();
                    }
                    daySport.setAddress(address);
                    daySport.setDevicesType(modelType);
                    daySport.setWatchDate(sportPart.getStartTime());
                    daySport.setDataText(sportPart.getNote());
                    daySport.setDistance(sportPart.getDistance());
                    daySport.setSportMode(sportPart.getSportType());
                    daySport.setSportTime(sportPart.getDuration());
                    daySport.setCalorie(sportPart.getCalories());
                    daySport.setStep(sportPart.getSteps());
                    // The four pace values go to the speed fields: pace to current, best to
                    // maximum, average to average and last pace to minimum.
                    daySport.setmCurrentSpeed(sportPart.getPace());
                    daySport.setMaxCurrentSpeed(sportPart.getBestPace());
                    daySport.setAveCurrentSpeed(sportPart.getAveragePace());
                    daySport.setMinCurrentSpeed(sportPart.getLastPace());
                    daySport.setMaxHeartRate(sportPart.getMaxHeartRate());
                    daySport.setAveHeartRate(sportPart.getAvgHeartRate());
                    daySport.setMinHeartRate(sportPart.getMinHeartRate());
                    daySport.setMaxBp(sportPart.getCadence());
                    daySport.setMinBp(sportPart.getCadence());
                    daySport.setAveBp(sportPart.getCadence());
                    daySport.saveToDate();
                    EventUtils.post(new MySqlEvent(1015));
                    break;
                case TempPart:
                    TempPartReply tempPart = (TempPartReply) seg;
                    TempBean partTempDB;
                    // Each temperature entry is upserted by its own timestamp; unlike blood
                    // pressure and oxygen, no reading is filtered out.
                    for (TempPartReply.TempEntry item : tempPart.getEntries()) {
                        partTempDB = WatchOtherDB.getDayTemp(address, item.getTimeMillis());
                        if (partTempDB == null) {
                            partTempDB = new TempBean();
                        }
                        partTempDB.setAddress(address);
                        partTempDB.setWatchTemp(item.getTemperature());
                        partTempDB.setWatchDate(item.getTimeMillis());
                        partTempDB.saveToDate();
                    }
                    EventUtils.post(new MySqlEvent(1013));
                    break;
                case Temp:
                    MeasureReply measure = (MeasureReply) seg;
                    // A single measured temperature uses the same timestamp lookup as the entries
                    // above, so a reading at an existing time replaces that row.
                    TempBean dayTemp = WatchOtherDB.getDayTemp(address, measure.getTimestamp());
                    if (dayTemp == null) {
                        dayTemp = new TempBean();
                    }
                    dayTemp.setAddress(address);
                    dayTemp.setWatchTemp(measure.getReading());
                    dayTemp.setWatchDate(measure.getTimestamp());
                    dayTemp.saveToDate();
                    EventUtils.post(new MySqlEvent(1012));
                    break;
                case HeartPart:
                    HeartListPacket heartPart = (HeartListPacket) seg;
                    HeartRateBean partHeartRateDB;
                    // Heart-rate history items are upserted one row per timestamp, so a resent
                    // batch updates rows instead of duplicating them.
                    for (HeartListPacket.HeartItem item : heartPart.getItems()) {
                        partHeartRateDB = WatchOtherDB.getDayHeartRate(address, item.getTimestamp());
                        if (partHeartRateDB == null) {
                            partHeartRateDB = new HeartRateBean();
                        }
                        partHeartRateDB.setAddress(address);
                        partHeartRateDB.setWatchHeartRate(item.getValue());
                        partHeartRateDB.setWatchDate(item.getTimestamp());
                        partHeartRateDB.saveToDate();
                    }
                    EventUtils.post(new MySqlEvent(1006));
                    break;
                case Heart:
                    HeartPacket heart = (HeartPacket) seg;
                    // A single heart-rate reading shares the timestamp key with history items, so
                    // it can overwrite a history row at the same time.
                    HeartRateBean heartRateDB = WatchOtherDB.getDayHeartRate(address, heart.getTimestamp());
                    if (heartRateDB == null) {
                        heartRateDB = new HeartRateBean();
                    }
                    heartRateDB.setAddress(address);
                    heartRateDB.setWatchHeartRate(heart.getValue());
                    heartRateDB.setWatchDate(heart.getTimestamp());
                    heartRateDB.saveToDate();
                    EventUtils.post(new MySqlEvent(1005));
                    break;
                case BpPart:
                    BPBean dBpDB;
                    BpPacket bpPart = (BpPacket) seg;
                    for (BpPacket.BpItem item : bpPart.getItems()) {
                        // Items missing either pressure are skipped and the rest of the batch is
                        // still stored, e.g. 120/0 is dropped while a later 118/76 is saved.
                        if (item.getSystolic() <= 0 || item.getDiastolic() <= 0) {
                            continue;
                        }
                        dBpDB = WatchOtherDB.getDayBP(address, item.getTimestamp());
                        if (dBpDB == null) {
                            dBpDB = new BPBean();
                        }
                        dBpDB.setAddress(address);
                        dBpDB.setWatchHp(item.getSystolic());
                        dBpDB.setWatchLp(item.getDiastolic());
                        dBpDB.setWatchDate(item.getTimestamp());
                        dBpDB.saveToDate();
                    }
                    EventUtils.post(new MySqlEvent(1008));
                    break;
                case Bp:
                    // Single-measurement blood pressure uses the same item list type as BpPart and
                    // the same per-timestamp lookup.
                    BpPacket bp = (BpPacket) seg;
                    for (BpPacket.BpItem item : bp.getItems()) {
                        if (item.getSystolic() <= 0 || item.getDiastolic() <= 0) {
                            return;
                        }
                        BPBean bpDB = WatchOtherDB.getDayBP(address, item.getTimestamp());
                        if (bpDB == null) {
                            bpDB = new BPBean();
                        }
                        bpDB.setAddress(address);
                        bpDB.setWatchHp(item.getSystolic());
                        bpDB.setWatchLp(item.getDiastolic());
                        bpDB.setWatchDate(item.getTimestamp());
                        bpDB.saveToDate();
                    }
                    EventUtils.post(new MySqlEvent(1007));
                    break;
                case BoPart:
                    BOBean oDB;
                    BloodOxygenPacket oPart = (BloodOxygenPacket) seg;
                    for (BloodOxygenPacket.BloodOxygenItem item : oPart.getItems()) {
                        // Oxygen readings of 0 or below are skipped; the loop continues with the
                        // next item.
                        if (item.getValue() <= 0) {
                            continue;
                        }
                        oDB = WatchOtherDB.getDayBO(address, item.getTimestamp());
                        if (oDB == null) {
                            oDB = new BOBean();
                        }
                        oDB.setAddress(address);
                        oDB.setWatchBO(item.getValue());
                        oDB.setWatchDate(item.getTimestamp());
                        oDB.saveToDate();
                    }
                    EventUtils.post(new MySqlEvent(1010));
                    break;
                case Bo:
                    ValuePacket o = (ValuePacket) seg;
                    if (o.getValue() <= 0) {
                        return;
                    }
                    // A single oxygen reading shares the per-timestamp lookup with BoPart items.
                    BOBean oDB2 = WatchOtherDB.getDayBO(address, o.getTimestamp());
                    if (oDB2 == null) {
                        oDB2 = new BOBean();
                    }
                    oDB2.setAddress(address);
                    oDB2.setWatchBO(o.getValue());
                    oDB2.setWatchDate(o.getTimestamp());
                    oDB2.saveToDate();
                    EventUtils.post(new MySqlEvent(1009));
                    break;
                case Sleep:
                    SleepTotalBean sleepTotal;
                    SleepPacket sleep = (SleepPacket) seg;
                    List<SleepPacket.SleepItem> totalList = sleep.getItems();
                    // An empty totals list ends the handler without posting an event.
                    if (totalList.isEmpty()) {
                        return;
                    }
                    // A single item with no start or end time ends the whole handler: later
                    // items are skipped and no 1003 event is posted.
                    for (SleepPacket.SleepItem item : totalList) {
                        if ((item.getStartMinute() + item.getEndMinute()) <= 0) {
                            return;
                        }
                        sleepTotal = WatchSleepDB.getTotalSleep(address, item.getDate());
                        if (sleepTotal == null) {
                            sleepTotal = new SleepTotalBean();
                        }
                        sleepTotal.setAddress(address);
                        sleepTotal.setWatchDate(item.getDate());
                        // The night runs from the start to the end time, across midnight when the
                        // end is earlier.
                        saveSleepTotal(sleepTotal, (item.getEndMinute() - item.getStartMinute() + 24 * 60) % (24 * 60));
                    }
                    EventUtils.post(new MySqlEvent(1003));
                    break;
                case SleepPart:
                    SleepPartPacket sleepPart = (SleepPartPacket) seg;
                    List<SleepPartPacket.SleepPartItem> list = sleepPart.getItems();
                    if (list.isEmpty()) {
                        return;
                    }
                    SleepBean sleepDB;
                    // The set collects each day touched by this batch, so every night's total is
                    // recomputed only once after all parts are written.
                    Set<String> nights = new HashSet<>();
                    String sleepTime = sleepPart.getDate();
                    // When the packet carries a date, that day's stored parts are deleted first,
                    // so the new list replaces the day instead of merging with old parts.
                    if (!NumberUtils.isEmpty(sleepTime)) {
                        WatchSleepDB.deleteDateOfDay(address, sleepTime);
                    }
                    for (SleepPartPacket.SleepPartItem item : list) {
                        // An existing part at the same timestamp is left unchanged; only
                        // timestamps with no row get a new one.
                        sleepDB = WatchSleepDB.getFirstSleepOfTime(address, item.getTimestamp());
                        if (sleepDB == null) {
                            sleepDB = new SleepBean();
                            sleepDB.setAddress(address);
                            sleepDB.setWatchSleepMode(item.getValue());
                            sleepDB.setWatchDate(item.getTimestamp());
                            sleepDB.saveToDate();
                        }
                        // The day string uses the same formatDate as saveSleepTotal, so the total
                        // looked up below is the one the parts are counted against.
                        nights.add(DateUtils.formatDate(item.getTimestamp()));
                    }
                    // The parts usually come after the totals of their nights: split those again.
                    for (String night : nights) {
                        SleepTotalBean nightTotal = WatchSleepDB.getTotalSleep(address, night);
                        if (nightTotal != null) {
                            // The night length is taken from the stored deep plus light minutes,
                            // so only the split changes: deep 100 and light 380 (480) with parts
                            // now counting 150 deep gives 150 and 330.
                            saveSleepTotal(nightTotal, nightTotal.getDeepSleep() + nightTotal.getLightSleep());
                        }
                    }
                    EventUtils.post(new MySqlEvent(1004));
                    break;
            }
        }
    }

    /**
     * Stores a night's total of the given minutes: its deep sleep as the night's stored sleep parts
     * count it (WatchSleepDB), the rest as light sleep.
     */
    private void saveSleepTotal(SleepTotalBean sleepTotal, int nightMinutes) {
        // The day key is built from the total's watch date with the same formatDate used for the
        // sleep parts, so both refer to the same night.
        SleepDayBean night = WatchSleepDB.getSleepOfDay(sleepTotal.getAddress(), DateUtils.formatDate(sleepTotal.getWatchDate()));
        // Deep sleep is capped at the night's length so light sleep is never negative: parts
        // counting 500 deep minutes in a 480-minute night give 480 deep and 0 light, while 120
        // deep gives 120 and 360.
        int deep = Math.min(night.getTimeDeepSleep(), nightMinutes);
        sleepTotal.setDeepSleep(deep);
        sleepTotal.setLightSleep(nightMinutes - deep);
        sleepTotal.saveToDate();
    }

    /**
     * Frees the dial helper; the handler holds no other resource of its own.
     */
    public void release() {
        watchDial.release();
    }
}
