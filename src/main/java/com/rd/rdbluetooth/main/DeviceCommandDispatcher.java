/*
 * Turns app-level requests for a paired watch into chipset-specific commands. It picks the MTK
 * path (PedometerCommands, MtkNotifier) or the Nordic path (NordicCommands) from the BleBase
 * carried by a ChangesDeviceEvent. Every event-based method first calls isEventAuthenticated and
 * returns false when the event is null or not authenticated. It then copies the shared bean's
 * fields into the chipset's own bean type and hands that to the command class. A true result only
 * means the check passed: a chipset a method has no branch for gets nothing sent and still gets
 * true, unless the method returns false for it explicitly. The class keeps no state, so calls need
 * no order; sendNotification alone skips the event and reads the bound device from BleSpUtils.
 */
package com.rd.rdbluetooth.main;

import android.content.Context;

import com.rd.rdbluetooth.bean.AddressBookBean;
import com.rd.rdbluetooth.bean.AutoHeartBean;
import com.rd.rdbluetooth.bean.BreatheSetBean;
import com.rd.rdbluetooth.bean.ClockBean;
import com.rd.rdbluetooth.bean.DrinkingBean;
import com.rd.rdbluetooth.bean.NoDisturbingBean;
import com.rd.rdbluetooth.bean.PhoneSportBean;
import com.rd.rdbluetooth.bean.QrCodeBean;
import com.rd.rdbluetooth.bean.SedentaryBean;
import com.rd.rdbluetooth.bean.UserBean;
import com.rd.rdbluetooth.bean.WatchBean;
import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdbluetooth.utils.DistanceUnit;
import com.rd.rdhttp.bean.ResponseBean.WeatherNow_Bean;
import com.rd.rdhttp.convert.WeatherFormatter;
import com.rd.rdmtk.bean.send.MtkAutoHeartBean;
import com.rd.rdmtk.bean.send.MtkClockBean;
import com.rd.rdmtk.bean.send.MtkUserBean;
import com.rd.rdmtk.main.MtkNotifier;
import com.rd.rdmtk.main.PedometerCommands;
import com.rd.rdnordic.bean.other.NordicAddressBookBean;
import com.rd.rdnordic.bean.other.NordicAutoHeartBean;
import com.rd.rdnordic.bean.other.NordicBreatheSetBean;
import com.rd.rdnordic.bean.other.NordicClockBean;
import com.rd.rdnordic.bean.other.NordicDrinkingBean;
import com.rd.rdnordic.bean.other.NordicNoDisturbingBean;
import com.rd.rdnordic.bean.other.NordicNotifyBean;
import com.rd.rdnordic.bean.other.NordicPhoneSettingBean;
import com.rd.rdnordic.bean.other.NordicPhoneSportBean;
import com.rd.rdnordic.bean.other.NordicSedentaryBean;
import com.rd.rdnordic.bean.other.NordicUserBean;
import com.rd.rdnordic.NordicCommands;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.appdetect.PageNameResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * 手表响应业务类
 */
public class DeviceCommandDispatcher {


    /**
     * 事件不为空且设备已认证
     */
    public static boolean isEventAuthenticated(ChangesDeviceEvent event) {
        // The null test comes first so the && short-circuits and getBleStatus() is never called on
        // a null event; a non-null event whose getBleStatus() returns null would still throw here.
        return event != null && event.getBleStatus().isAuthenticated();
    }


    /**
     * Sends the user's body profile; bean is dereferenced only after the authentication check, so
     * an unauthenticated event with a null bean returns false without throwing.
     */
    public static boolean sendUserInfo(Context context, ChangesDeviceEvent event, UserBean bean) {
        if (!isEventAuthenticated(event)) {
            return false;
        }
        // MTK is tested first, so a BleBase reporting both types takes the MTK path; MtkUserBean
        // gets step goal, sex, height and weight by position and never the age, which only the
        // Nordic bean carries.
        if (event.getBleBase().isMtkDevice()) {
            PedometerCommands.setUserProfile(context, new MtkUserBean(bean.getStep_goal(), bean.getSex(), bean.getHeight(), bean.getWeight()));
        } else if (event.getBleBase().isNordicDevice()) {
            NordicUserBean userBean = new NordicUserBean();
            userBean.setStep_goal(bean.getStep_goal());
            userBean.setWeight_kg(bean.getWeight());
            userBean.setHeight_cm(bean.getHeight());
            userBean.setAge(bean.getAge());
            userBean.setSex(bean.getSex());
            NordicCommands.sendUserInfo(userBean);
        }
        return true;
    }

    /**
     * MTK devices are refused with false before any field of bean is read; Nordic gets the on/off
     * flag, start and end hour and minute, the weekday value and the interval copied unchanged.
     */
    public static boolean sendDrinkingRemind(Context context, ChangesDeviceEvent event, DrinkingBean bean) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isMtkDevice()) return false;
        if (event.getBleBase().isNordicDevice()) {
            NordicDrinkingBean nordicDrinkingBean = new NordicDrinkingBean();
            nordicDrinkingBean.setCheck(bean.isCheck());
            nordicDrinkingBean.setStartHours(bean.getStartHours());
            nordicDrinkingBean.setStartMinutes(bean.getStartMinutes());
            nordicDrinkingBean.setEndHours(bean.getEndHours());
            nordicDrinkingBean.setEndMinutes(bean.getEndMinutes());
            nordicDrinkingBean.setWeeks(bean.getWeeks());
            nordicDrinkingBean.setTimeInterval(bean.getTimeInterval());
            NordicCommands.sendDrinkingSetting(nordicDrinkingBean);
        }
        return true;
    }


    /**
     * Same MTK refusal as sendDrinkingRemind, but only whole start and end hours are copied, with
     * no minutes, together with the weekday value and the warn time and warn step thresholds.
     */
    public static boolean sendSedentary(Context context, ChangesDeviceEvent event, SedentaryBean bean) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isMtkDevice()) return false;
        if (event.getBleBase().isNordicDevice()) {
            NordicSedentaryBean nordicSedentaryBean = new NordicSedentaryBean();
            nordicSedentaryBean.setCheck(bean.isCheck());
            nordicSedentaryBean.setStartHours(bean.getStartHours());
            nordicSedentaryBean.setEndHours(bean.getEndHours());
            nordicSedentaryBean.setWeeks(bean.getWeeks());
            nordicSedentaryBean.setWarnTime(bean.getWarnTime());
            nordicSedentaryBean.setWarnStep(bean.getWarnStep());
            NordicCommands.sendSedentarySetting(nordicSedentaryBean);
        }
        return true;
    }


    /**
     * Nordic-only quiet window made of the flag plus start and end hour and minute; unlike the
     * drinking and sedentary settings no weekday value is copied, and MTK gets false.
     */
    public static boolean sendNoDisturbing(Context context, ChangesDeviceEvent event, NoDisturbingBean bean) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isMtkDevice()) return false;
        if (event.getBleBase().isNordicDevice()) {
            NordicNoDisturbingBean noDisturbingBean = new NordicNoDisturbingBean();
            noDisturbingBean.setCheck(bean.isCheck());
            noDisturbingBean.setStartHours(bean.getStartHours());
            noDisturbingBean.setStartMinutes(bean.getStartMinutes());
            noDisturbingBean.setEndHours(bean.getEndHours());
            noDisturbingBean.setEndMinutes(bean.getEndMinutes());
            NordicCommands.sendNoDisturbingSetting(noDisturbingBean);
        }
        return true;
    }


    /**
     * Builds one chipset clock bean per entry of clockBean.getClocks(), keeping input order, and
     * sends the whole list in one call; an empty clock list still sends an empty list, and a null
     * one throws in the for-each.
     */
    public static boolean sendClocks(Context context, ChangesDeviceEvent event, ClockBean clockBean) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isMtkDevice()) {
            ArrayList<MtkClockBean> clockBeans = new ArrayList<>();
            for (ClockBean.clock cb : clockBean.getClocks()) {
                MtkClockBean clockBeans2 = new MtkClockBean();
                clockBeans2.setHours(cb.getHours());
                clockBeans2.setMinutes(cb.getMinutes());
                clockBeans2.setWeeks(cb.getWeeks());
                // Every MTK clock gets the same fixed ring 1, alert type 2 and type 3 whatever the
                // app entry held; the clock label is not carried on this path.
                clockBeans2.setRing(1);
                clockBeans2.setAlertType(2);
                clockBeans2.setClockCheck(cb.isClockCheck());
                clockBeans2.setType(3);
                clockBeans.add(clockBeans2);
            }

            PedometerCommands.setClockList(context, clockBeans);
            // The MTK branch returns true once the clock list has been sent to the device.
            return true;

        } else if (event.getBleBase().isNordicDevice()) {
            ArrayList<NordicClockBean> list = new ArrayList<>();
            for (ClockBean.clock cb : clockBean.getClocks()) {
                NordicClockBean nordicClockBean = new NordicClockBean();
                nordicClockBean.setClockCheck(cb.isClockCheck());
                // Only the Nordic path carries the label, and its bean has no ring, alert or type
                // fields to fill.
                nordicClockBean.setClockLabel(cb.getClockLabel());
                nordicClockBean.setHours(cb.getHours());
                nordicClockBean.setMinutes(cb.getMinutes());
                nordicClockBean.setWeeks(cb.getWeeks());
                list.add(nordicClockBean);
            }
            NordicCommands.sendClockList(list);
        }
        return true;
    }


    public static boolean sendWeather(Context context, ChangesDeviceEvent event, WeatherNow_Bean bean) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isMtkDevice()) {
            // The MTK path needs the Context to format the weather through
            // WeatherFormatter.formatForDevice, while the Nordic path converts the same
            // WeatherNow_Bean into a forecast list without it.
            PedometerCommands.sendWeather(context, WeatherFormatter.formatForDevice(context, bean));
        } else if (event.getBleBase().isNordicDevice()) {
            NordicCommands.sendWeatherForecast(WeatherFormatter.toNordicWeatherList(bean));
        }
        return true;
    }


    public static boolean sendWatchSettings(Context context, ChangesDeviceEvent event) {
        if (!isEventAuthenticated(event)) return false;
        // Posted before the chipset branch, so listeners receive OtherEvent 11001 for any
        // authenticated device, even one that is neither MTK nor Nordic and gets no command.
        EventUtils.post(new OtherEvent(11001));
        if (event.getBleBase().isMtkDevice()) {
            // MTK gets a single syncAll call carrying no values from this method.
            PedometerCommands.syncAll(context);
        } else if (event.getBleBase().isNordicDevice()) {
            // Nordic settings come from the WatchBean stored through BleSpUtils, not from a
            // parameter; its time unit and bright time are read fresh on each call and sent
            // together.
            BleSpUtils spUtils = new BleSpUtils(context);
            WatchBean watchBean = spUtils.getWatch();
            NordicCommands.sendPhoneSettingViaManager(context, new NordicPhoneSettingBean(watchBean.getTimeUnit(), watchBean.getBrightTime()));
        }
        return true;
    }


    /**
     * Unlike the other senders this takes no event and returns nothing: it reads the bound device
     * saved in BleSpUtils and returns after logging when there is none or its address is empty. No
     * authentication check is made.
     */
    public static void sendNotification(Context context, String type, String title, String text) {
        if(context == null){
            return;
        }
        BleSpUtils spUtils = new BleSpUtils(context);
        BleBase bleBase = spUtils.getBindingDevice();
        if (bleBase == null) {
            LogUtils.error("Error！sendNotify() bleBase==null");
            return;
        }
        if (NumberUtils.isEmpty(bleBase.getAddress())) {
            LogUtils.error("Error！sendNotify() address isEmpty.");
            return;
        }
        // MTK receives the parts as an array: just the text when NumberUtils.isEmpty reports the
        // title empty, otherwise title then text as two elements.
        if (bleBase.isMtkDevice()) {
            if (NumberUtils.isEmpty(title)) {
                MtkNotifier.send(context, type, new String[]{text});
            } else {
                MtkNotifier.send(context, type, new String[]{title, text});
            }
        } else {
            if (!NumberUtils.isEmpty(title)) {
                // Nordic takes a single string, so a title is folded in with a colon: title
                // "Alarm" and text "Wake up" become "Alarm:Wake up"; an empty title leaves the
                // text unchanged.
                text = title + ":" + text;
            }
            // The type string is resolved to an app package name through PageNameResolver and sent
            // as the bean's page name beside the text.
            String appName = PageNameResolver.resolveAppPackage(context, type);
            NordicNotifyBean notifyBean = new NordicNotifyBean();
            notifyBean.setPageName(appName);
            notifyBean.setText(text);
            NordicCommands.sendNotifyText(notifyBean);
        }
    }


    /**
     * The command-only methods from here on share one shape: check authentication, fire one fixed
     * chipset command with no values of its own, return true; toggleGattMode is the only MTK call
     * among them taking no Context.
     */
    public static boolean sendSync(Context context, ChangesDeviceEvent event) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isMtkDevice()) {
            PedometerCommands.toggleGattMode();
        } else if (event.getBleBase().isNordicDevice()){
            NordicCommands.sendCommandFourOne();
        }
        return true;
    }


    public static boolean sendDataRequest(Context context, ChangesDeviceEvent event) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isMtkDevice()) {
            PedometerCommands.requestCode10(context);
        } else if (event.getBleBase().isNordicDevice()) {
            NordicCommands.sendCodeSix();
        }
        return true;
    }


    public static boolean sendStopMeasure(Context context, ChangesDeviceEvent event) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isMtkDevice()) {
            PedometerCommands.requestCode11(context);
        } else if (event.getBleBase().isNordicDevice()) {
            NordicCommands.sendCodeFive();
        }
        return true;
    }


    public static boolean sendStartMeasure(Context context, ChangesDeviceEvent event) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isMtkDevice()) {
            PedometerCommands.requestCode12(context);
        } else if (event.getBleBase().isNordicDevice()) {
            NordicCommands.sendCommandOneFive();
        }
        return true;
    }


    public static boolean sendStopSport(Context context, ChangesDeviceEvent event) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isMtkDevice()) {
            PedometerCommands.requestCode115(context);
        } else if (event.getBleBase().isNordicDevice()) {
            NordicCommands.sendCodeTwo();
        }
        return true;
    }


    public static boolean sendSettingsInit(Context context, ChangesDeviceEvent event) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isMtkDevice()) {
            PedometerCommands.requestCode13(context);
        } else if (event.getBleBase().isNordicDevice()) {
            NordicCommands.sendCodeEight();
        }
        return true;
    }


    public static boolean sendClearData(Context context, ChangesDeviceEvent event) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isMtkDevice()) {
            PedometerCommands.requestCode14(context);
        } else if (event.getBleBase().isNordicDevice()) {
            NordicCommands.sendCodeThree();
        }
        return true;
    }


    /**
     * Pairs MTK requestCode22 with Nordic sendCodeFifteen.
     */
    public static boolean sendQuery(Context context, ChangesDeviceEvent event) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isMtkDevice()) {
            PedometerCommands.requestCode22(context);
        } else if (event.getBleBase().isNordicDevice()) {
            NordicCommands.sendCodeFifteen();
        }
        return true;
    }


    /**
     * Pairs MTK requestCode23 with the same Nordic sendCodeFifteen that sendQuery uses, so on
     * Nordic both methods send one command.
     */
    public static boolean sendDeviceInfoRequest(Context context, ChangesDeviceEvent event) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isMtkDevice()) {
            PedometerCommands.requestCode23(context);
        } else if (event.getBleBase().isNordicDevice()) {
            NordicCommands.sendCodeFifteen();
        }
        return true;
    }


    /**
     * Only non-MTK devices get call status 1, with isNordicDevice not checked; an MTK device gets
     * nothing yet the method returns true.
     */
    public static boolean setNotifyOn(Context context, ChangesDeviceEvent event) {
        if (!isEventAuthenticated(event)) return false;
        if (!event.getBleBase().isMtkDevice()) {
            NordicCommands.sendCallStatus(1);
        }
        return true;
    }

    /**
     * The branches send different kinds of command: MTK calls setUnitMode, while every non-MTK
     * device gets call status 0, the counterpart of setNotifyOn's 1.
     */
    public static boolean setNotifyOff(Context context, ChangesDeviceEvent event) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isMtkDevice()) {
            PedometerCommands.setUnitMode(context);
        } else {
            NordicCommands.sendCallStatus(0);
        }
        return true;
    }

    public static boolean sendReset(Context context, ChangesDeviceEvent event) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isMtkDevice()) {
            // MTK calls syncTime and Nordic sendTimeSync, both given only the Context, so the
            // values sent are worked out inside the command classes.
            PedometerCommands.syncTime(context);
        } else if (event.getBleBase().isNordicDevice()) {
            NordicCommands.sendTimeSync(context);
        }
        return true;
    }

    /**
     * Both chipsets take the two raw getValue() integers, distance first and temperature second;
     * both DistanceUnit arguments are dereferenced, so neither may be null for an authenticated
     * MTK or Nordic device.
     */
    public static boolean sendUnitPair(Context context, ChangesDeviceEvent event, DistanceUnit distanceUnit,DistanceUnit temperatureUnit) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isMtkDevice()) {
            PedometerCommands.setValuePair(context, distanceUnit.getValue(), temperatureUnit.getValue());
        } else {
            if (event.getBleBase().isNordicDevice()) {
                NordicCommands.sendPairSetting(distanceUnit.getValue(), temperatureUnit.getValue());
            }
        }
        return true;
    }

    /**
     * The app bean's time field becomes the last MtkAutoHeartBean constructor argument and the
     * Nordic timeInterval; start and end hour and minute keep the order start_h, start_m, end_h,
     * end_m on both paths.
     */
    public static boolean sendAutoHeart(Context context, ChangesDeviceEvent event, AutoHeartBean bean) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isMtkDevice()) {
            PedometerCommands.setAutoHeartConfig(context, new MtkAutoHeartBean(bean.isCheck(), bean.getStart_h(), bean.getStart_m(), bean.getEnd_h(), bean.getEnd_m(), bean.getTime()));
        } else if (event.getBleBase().isNordicDevice()) {
            NordicAutoHeartBean autoHeartBean = new NordicAutoHeartBean();
            autoHeartBean.setCheck(bean.isCheck());
            autoHeartBean.setStartHours(bean.getStart_h());
            autoHeartBean.setStartMinutes(bean.getStart_m());
            autoHeartBean.setEndHours(bean.getEnd_h());
            autoHeartBean.setEndMinutes(bean.getEnd_m());
            autoHeartBean.setTimeInterval(bean.getTime());
            NordicCommands.sendAutoHeartSetting(autoHeartBean);
        }
        return true;
    }


    /**
     * Only the Nordic command receives the QR type; the MTK call gets app type, content and name,
     * in that order.
     */
    public static boolean sendQrCode(Context context, ChangesDeviceEvent event, QrCodeBean bean) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isMtkDevice()) {
            PedometerCommands.setTwoStrings(context, bean.getAppType(), bean.getContent(), bean.getName());
        } else if (event.getBleBase().isNordicDevice()) {
            NordicCommands.sendContactInfo(bean.getAppType(), bean.getQrType(), bean.getContent(), bean.getName());
        }
        return true;
    }

  
    /**
     * Nordic only: each contact becomes a name and number pair, kept in input order and sent as
     * one list; MTK devices get nothing but still true.
     */
    public static boolean sendAddressBook(Context context, ChangesDeviceEvent event, AddressBookBean bean) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isNordicDevice()) {
            List<NordicAddressBookBean> list = new ArrayList<>();
            for (AddressBookBean.Contact contact : bean.getContacts()) {
                NordicAddressBookBean nordicAddressBookBean = new NordicAddressBookBean();
                nordicAddressBookBean.setPhoneName(contact.getName());
                nordicAddressBookBean.setPhoneNumber(contact.getPhoneNumber());
                list.add(nordicAddressBookBean);
            }
            NordicCommands.sendAddressBook(list);
        }
        return true;
    }

 
    /**
     * Copies the same seven sport fields as sendPhoneSportTimed and sends them with the sport
     * index and span through sendSportData; MTK devices get nothing and still true.
     */
    public static boolean sendPhoneSport(Context context, ChangesDeviceEvent event, int sportIndex, int sportSpan, PhoneSportBean bean) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isNordicDevice()) {
            NordicPhoneSportBean nordicPhoneSportBean = new NordicPhoneSportBean();
            nordicPhoneSportBean.setSportDate(bean.getSportDate());
            nordicPhoneSportBean.setSportTime(bean.getSportTime());
            nordicPhoneSportBean.setSportDistance(bean.getSportDistance());
            nordicPhoneSportBean.setSportCalorie(bean.getSportCalorie());
            nordicPhoneSportBean.setSportPace(bean.getSportPace());
            nordicPhoneSportBean.setSportStep(bean.getSportStep());
            nordicPhoneSportBean.setAveBp(bean.getAveBp());
            NordicCommands.sendSportData(sportIndex, sportSpan, nordicPhoneSportBean);
        }
        return true;
    }

  
    /**
     * Differs from sendPhoneSport only in the final call: sendSportRecord takes a target flag and
     * the index instead of a span.
     */
    public static boolean sendPhoneSportTimed(Context context, ChangesDeviceEvent event, boolean isTarget, int sportIndex, PhoneSportBean bean) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isNordicDevice()) {
            NordicPhoneSportBean nordicPhoneSportBean = new NordicPhoneSportBean();
            nordicPhoneSportBean.setSportDate(bean.getSportDate());
            nordicPhoneSportBean.setSportTime(bean.getSportTime());
            nordicPhoneSportBean.setSportDistance(bean.getSportDistance());
            nordicPhoneSportBean.setSportCalorie(bean.getSportCalorie());
            nordicPhoneSportBean.setSportPace(bean.getSportPace());
            nordicPhoneSportBean.setSportStep(bean.getSportStep());
            nordicPhoneSportBean.setAveBp(bean.getAveBp());
            NordicCommands.sendSportRecord(isTarget, sportIndex, nordicPhoneSportBean);
        }
        return true;
    }

 
    public static boolean sendBreatheSet(Context context, ChangesDeviceEvent event, BreatheSetBean bean) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isNordicDevice()) {
            NordicBreatheSetBean breatheSetBean = new NordicBreatheSetBean();
            breatheSetBean.setCheck(bean.isCheck());
            // Entries are appended straight into the new bean's getList(), so that getter must
            // return a mutable list; each entry keeps only hour and minute, and the on/off flag is
            // set once for the whole bean.
            for (BreatheSetBean.Data data : bean.getList()) {
                NordicBreatheSetBean.Data mData = new NordicBreatheSetBean.Data();
                mData.setHour(data.getHour());
                mData.setMinute(data.getMinute());
                breatheSetBean.getList().add(mData);
            }
            NordicCommands.sendBreatheSetting(breatheSetBean);
        }
        return true;
    }

    /**
     * Nordic-only fixed command; MTK devices return true with nothing sent, as in
     * sendNordicDisable.
     */
    public static boolean sendNordicEnable(Context context, ChangesDeviceEvent event) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isNordicDevice()) {
            NordicCommands.sendCodeFiftyFour();
        }
        return true;
    }

    public static boolean sendNordicDisable(Context context, ChangesDeviceEvent event) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isNordicDevice()) {
            NordicCommands.sendCodeFiftyThree();
        }
        return true;
    }

    public static boolean sendNordicOnly(Context context, ChangesDeviceEvent event) {
        if (!isEventAuthenticated(event)) return false;
        // Sends only when the device is not MTK and is Nordic; any other device returns true with
        // nothing sent.
        if (!event.getBleBase().isMtkDevice() && event.getBleBase().isNordicDevice()) {
            NordicCommands.sendCommandFourThree();
        }
        return true;
    }

    public static boolean sendNordicString(Context context, ChangesDeviceEvent event, String str) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isNordicDevice()) {
            // The string is passed unchanged to sendTextData; no length or null check is made
            // here.
            NordicCommands.sendTextData(str);
        }
        return true;
    }

    /**
     * Both chipsets take the same boolean: MTK through setFlag124, Nordic through
     * sendStateSetting.
     */
    public static boolean setFeatureSwitch(Context context, ChangesDeviceEvent event, boolean isOpen) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isMtkDevice()) {
            PedometerCommands.setFlag124(context, isOpen);
        } else if (event.getBleBase().isNordicDevice()) {
            NordicCommands.sendStateSetting(isOpen);
        }
        return true;
    }


    /**
     * MTK only; a Nordic device gets no command and still returns true, whereas setNordicSwitch
     * returns false for MTK.
     */
    public static boolean setMtkSwitch(Context context, ChangesDeviceEvent event, boolean isOpen) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isMtkDevice()) {
            PedometerCommands.setFlag15(context, isOpen);
        }
        return true;
    }

    /**
     * MTK is refused with false; Nordic gets isOpen through sendSyncRequest.
     */
    public static boolean setNordicSwitch(Context context, ChangesDeviceEvent event, boolean isOpen) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isMtkDevice()) {
            return false;
        } else if (event.getBleBase().isNordicDevice()) {
            NordicCommands.sendSyncRequest(isOpen);
        }
        return true;
    }


    /**
     * MTK is refused with false, and degree reaches Nordic's sendOptionSetting unchanged with no
     * range check here.
     */
    public static boolean setNordicIntSetting(Context context, ChangesDeviceEvent event, int degree) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isMtkDevice()) {
            return false;
        } else if (event.getBleBase().isNordicDevice()) {
            NordicCommands.sendOptionSetting(degree);
        }
        return true;
    }


    /**
     * Same shape as setNordicIntSetting: MTK is refused with false and Nordic gets degree
     * unchanged, here through sendModeSetting.
     */
    public static boolean setMtkIntSetting(Context context, ChangesDeviceEvent event, int degree) {
        if (!isEventAuthenticated(event)) return false;
        if (event.getBleBase().isMtkDevice()) {
            return false;
        } else if (event.getBleBase().isNordicDevice()) {
            NordicCommands.sendModeSetting(degree);
        }
        return true;
    }
}
