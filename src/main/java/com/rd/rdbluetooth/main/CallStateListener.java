/*
 * Turns phone call state changes into commands for a connected watch and into phone-style
 * notifications, and answers or ends calls on request. The constructor registers the listener, and
 * each state callback is filtered by permissions and by the previous state before anything is
 * sent. The pair of current and last state fields is the shared state that turns single callbacks
 * into transitions. Dispatch to the watch and the notification both read those fields, so the last
 * state is updated only after both have run.
 */
package com.rd.rdbluetooth.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.rd.rdbluetooth.R;
import com.rd.rdbluetooth.bean.ble.DevicePlatform;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.bean.notification.AppNotificationBean;
import com.rd.rdbluetooth.main.connect.BleConnectManager;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdutils.DeviceUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.PermissionUtils;
import com.rd.rdutils.appdetect.PageNameResolver;
import phone.internal.telephony.aidl.TelephonyInterface;

import java.lang.reflect.Method;
import java.util.List;

public class CallStateListener extends PhoneStateListener {

    private Context mContext;
    private String TAG="PhoneStateListenerUtils";
    /**
     * The state being handled; it is compared against the last state to tell ringing-to-idle
     * (missed) from idle-to-ringing (incoming).
     */
    private int mCallState=TelephonyManager.CALL_STATE_IDLE;
    private int mLastCallState = TelephonyManager.CALL_STATE_IDLE;
    private BleConnectManager mBleConnectManager;
    private BleSpUtils mSpUtils;

    public CallStateListener(Context context, BleConnectManager bleConnectManager){
        this.mContext=context;
        this.mBleConnectManager =bleConnectManager;
        // Supplies the app notification list that decides whether call notifications are shown.
        mSpUtils =new BleSpUtils(context);
        // Registering inside the constructor means callbacks can arrive as soon as the object
        // exists.
        listenForCallState();
    }

    private void listenForCallState(){
        TelephonyManager telMgr = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        telMgr.listen(this,
                PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * 根据电话号码取得联系人姓名
     */
    public static String getContactName(Context context, String phoneNumber) {
       // Returns an empty string without contact permission, but null when the number's display
       // name comes from the number itself, when no contact matches, or on an exception; callers
       // treat both as "no name" and fall back to the number.
       if(!PermissionUtils.hasPermission(context, Manifest.permission.READ_CONTACTS)){
           return "";
       }
        try {
             if(isSpecialContactSource(context,phoneNumber)){
                 return null;
             }
             Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, phoneNumber);
             // Only the first matching contact's display name is used.
             Cursor cursor = context.getContentResolver().query(uri, new String[] {"display_name" }, null, null, null);
             if (cursor != null) {
                 if (cursor.moveToFirst()) {
                     String name = cursor.getString(cursor.getColumnIndex("display_name"));
                     cursor.close();
                     return name;
                 }
             }
        }catch (Exception e){
              e.printStackTrace();
        }
        return null;
    }
    /***
     * 是否开启接听电话权限
     */
    private boolean isAnsWerPhonePermission(){
       if (Build.VERSION.SDK_INT >= 26) {
           int checkSelfPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ANSWER_PHONE_CALLS);
           if (checkSelfPermission== PackageManager.PERMISSION_DENIED) {
               LogUtils.debug(TAG+" isAnsWerPhonePermission false");
               return false;
           }
       }
       return true;
    }

    /**
     * 蓝牙是否开启来电功能
     */
    private boolean isBLECallPermission(){
        // Each link in the chain must be present: the event, its status (which must be
        // authenticated) and the device platform, whose flag finally decides whether the watch
        // takes calls.
        ChangesDeviceEvent event = mBleConnectManager.deviceEvent;
        if(event==null){
            return false;
        }
        if(event.getBleStatus()==null){
            return false;
        }
        if(!event.getBleStatus().isAuthenticated()){
            return false;
        }
        DevicePlatform devicePlatform=event.getDevicePlatform();
        if(devicePlatform==null){
            return false;
        }
        return devicePlatform.isBlePhoneCalls();
    }
    private static boolean isSpecialContactSource(Context context,String phoneNumber){
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, phoneNumber);
            // Reads only the source of the display name for the first matching contact.
            Cursor cursor = context.getContentResolver().query(uri, new String[] {"display_name_source" }, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int source = cursor.getInt(cursor.getColumnIndex("display_name_source"));
                  LogUtils.error("Source="+source);
                  // 20: 显示名来源于电话号码
                  if(source==20){
                      return true;
                  }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * app通知是否开启来电开关
     */
    private boolean isOPenCallNotification(){
        // Only the entry for the first package in the phone package list counts; any checked entry
        // with that name returns true.
        List<AppNotificationBean> dataList = mSpUtils.getAppNotificationList().getList();
        for (AppNotificationBean bean : dataList) {
            if(bean.getPageName().equals(PageNameResolver.PHONE_PACKAGES[0])){
                if(bean.isCheck()){
                    return true;
                }
            }
        }
        return false;
    }

    private  void dispatchCallState(int state, String phoneNumber){
        // Nothing is sent to the watch unless it is authenticated and supports calls, though the
        // phone-style notification is still handled by the caller.
        if(!isBLECallPermission()){
            return;
        }
        // Only Nordic watches take calls: the caller goes out as text, answered and ended as the
        // enable and disable commands.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                //挂断
                DeviceCommandDispatcher.sendNordicDisable(mContext, mBleConnectManager.deviceEvent);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK://接听
                DeviceCommandDispatcher.sendNordicEnable(mContext, mBleConnectManager.deviceEvent);
                break;
            case TelephonyManager.CALL_STATE_RINGING://来电了。
                handleIncomingCall(phoneNumber);
                break;
        }
    }
    /**
     * 手机通知栏来电及未接来电提醒
     */
    private void showCallNotification(String phoneNumber){
        // Only two transitions produce a notification; changes into or out of off-hook send
        // nothing here.
        if(!isOPenCallNotification()){
            return;
        }
        int missCall = 0;
        //本次 来电状态与上次不同
        if (mLastCallState == TelephonyManager.CALL_STATE_IDLE && mCallState == TelephonyManager.CALL_STATE_RINGING) {
            //来电了
            showCallerNotification(phoneNumber, mContext.getResources().getString(R.string.hint_call));
        // 当本次为无通话时，上次为来电无接听，认为是一次未接来电
        } else if (mLastCallState == TelephonyManager.CALL_STATE_RINGING && mCallState == TelephonyManager.CALL_STATE_IDLE) {
            // For example, two new missed calls in the log give the text of missed_call followed
            // by "(2)", while a count of zero keeps the plain text.
            missCall = getMissedCallCount(mContext);
            String msg = mContext.getResources().getString(R.string.missed_call);
            if(missCall>0){
                 msg = mContext.getResources().getString(R.string.missed_call)+"("+missCall+")";
            }
            showCallerNotification(phoneNumber, msg);
        }
    }

    private void handleIncomingCall(String phoneNumber) {
        String name;
        // With no number the watch gets the literal "unknown"; otherwise it gets the contact name,
        // or the raw number when no name is found.
        if (NumberUtils.isEmpty(phoneNumber)) {
            name = "unknown";
            DeviceCommandDispatcher.sendNordicString(mContext, mBleConnectManager.deviceEvent, name);
        } else {
            try {
                name = getContactName(mContext, phoneNumber);
                if (NumberUtils.isEmpty(name)) {
                    DeviceCommandDispatcher.sendNordicString(mContext, mBleConnectManager.deviceEvent, phoneNumber);
                } else {
                    DeviceCommandDispatcher.sendNordicString(mContext, mBleConnectManager.deviceEvent, name);
                }
                LogUtils.info(TAG + " CALL IN RINGING :" + phoneNumber + "   NAME : " + name);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error("来电提醒: 没有获得通讯录权限异常");
            }
        }
    }

    /**
     * 获得未接电话的个数
     */
    private int getMissedCallCount(Context context) {
        if(!PermissionUtils.hasPermission(context, Manifest.permission.READ_CALL_LOG)){
            return 0;
        }
        int missCall = 0;
        try{
            //获取未接电话的个数
            ContentResolver contentResolver = context.getContentResolver();
            // Counts missed-type call log rows still marked new, so calls the user has already
            // seen are not included.
            Cursor cursor = contentResolver.query(CallLog.Calls .CONTENT_URI, new String[]{ CallLog.Calls .TYPE}, " type=? and new=?",new String[]{CallLog.Calls.MISSED_TYPE + "","1"},"date desc");
            if(cursor!=null){
                missCall = cursor.getCount();
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // When the current call is not yet reported as in the log, it is added by hand: two logged
        // missed calls give three.
        if (DeviceUtils.isCurrentCallInLog()) {
            return missCall;
        } else {
            return missCall + 1;
        }
    }

    private void showCallerNotification(String number, String type) {
        // Notifications are attributed to the default dialer package so they appear as coming from
        // the phone app.
        String packageName= PageNameResolver.getDefaultDialer(mContext);
        // An empty number sends an empty title; otherwise the title is the contact name or,
        // failing that, the number.
        if (NumberUtils.isEmpty(number)) {
            DeviceCommandDispatcher.sendNotification(mContext, packageName, "", type);
        } else {
            try {
                String name = getContactName(mContext, number);
                if (NumberUtils.isEmpty(name)) {
                    DeviceCommandDispatcher.sendNotification(mContext, packageName, number, type);
                } else {
                    DeviceCommandDispatcher.sendNotification(mContext, packageName, name, type);
                }
                LogUtils.info(TAG + " CALL IN RINGING :" + number + "   NAME : " + name);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error("来电提醒: 没有获得通讯录权限异常");
            }
        }
    }

    /**
     * 接听,但主要还得看.接口
     * @param context 上下文
     */
    @SuppressLint("MissingPermission")
    public void answerCall(Context context) {
        if(!isAnsWerPhonePermission()){
            return;
        }
        try {
            // API 28 and above accept the call through TelecomManager; older releases reach the
            // hidden telephony binder by reflection on getITelephony.
            if (Build.VERSION.SDK_INT >= 28) {
                LogUtils.debug("answerRingingCall() -1");
                TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                tm.acceptRingingCall();
                LogUtils.debug("接听");
            } else {
                LogUtils.debug("answerRingingCall() called ");

                Method method = TelephonyManager.class.getDeclaredMethod("getITelephony");
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                method.setAccessible(true);
                TelephonyInterface telephony = TelephonyInterface.Stub.asInterface(((IInterface) method.invoke(tm)).asBinder());
                telephony.answerRingingCall();
            }
        }catch(Exception e){
            // Any failure, including a missing hidden method, is only printed, so callers get no
            // signal that answering failed.
            e.printStackTrace();
        }
    }
    /**
     * 挂断,但主要还得看.接口（需要"android.permission.ANSWER_PHONE_CALLS"权限）
     * @param context 上下文
     */
    @SuppressLint("MissingPermission")
    public boolean endCall2 (Context context) {
        LogUtils.debug("endTelephony");
        // Returns false without the answer-calls permission; from API 28 the result of
        // TelecomManager.endCall is returned directly.
        if(!isAnsWerPhonePermission()){
            return false;
        }
        boolean isSuccess=false;
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                return tm.endCall();
            }else {
                // Below API 28 the telephony binder is fetched reflectively from ServiceManager
                // under the telephony service name.
                Method method = Class.forName("android.os.ServiceManager").getMethod("getService", String.class);
                IBinder binder = (IBinder) method.invoke(null, new Object[]{Context.TELEPHONY_SERVICE});
                TelephonyInterface telephony = TelephonyInterface.Stub.asInterface(binder);
                // Tries subscription indexes 0 to 9 in turn and stops at the first that reports
                // success.
                for(int index = 0; index < 10; index++){
                    try {
                        isSuccess=telephony.endCallForSubscription(index);
                    } catch (Exception e) {
                        // 按卡挂断出错时改为直接挂断
                        LogUtils.debug("end() -3");
                        telephony.endCall();
                        e.printStackTrace();
                        // Reaching this point means every earlier index returned false, so false
                        // is returned even though endCall has been called.
                        return isSuccess;
                    }
                    if(isSuccess){
                        LogUtils.debug("挂断卡:"+index+"成功");
                        break;
                    }else{
                        LogUtils.debug("挂断卡:"+index+"失败");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug("end() called with: context = Exception");
        }
        return isSuccess;
    }


    //来电中.接听.挂断状态的变量
    public void resetCallState(){
        // Setting both states to idle makes the next ringing callback count as a fresh incoming
        // call.
        mCallState=TelephonyManager.CALL_STATE_IDLE;
        mLastCallState=TelephonyManager.CALL_STATE_IDLE;
    }
    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        if(mContext==null){
            return;
        }
        // All three permissions are needed: answering calls (checked only from API 26), reading
        // the call log and reading contacts.
        if(!isAnsWerPhonePermission() || !PermissionUtils.hasPermission(mContext, Manifest.permission.READ_CALL_LOG)||
           !PermissionUtils.hasPermission(mContext, Manifest.permission.READ_CONTACTS)) {
            return;
        }
        //本次状态
        mCallState = state;
        // 空闲状态只在上次为来电或通话中时处理
        if(mCallState==TelephonyManager.CALL_STATE_IDLE && mLastCallState!=TelephonyManager.CALL_STATE_RINGING && mLastCallState!=TelephonyManager.CALL_STATE_OFFHOOK){
            return;
        }
        // 避免同一状态被回调两次
        if (mLastCallState == mCallState) {
            return;
        }
        LogUtils.debug(TAG+" state="+state+"   phoneNumber="+phoneNumber);
        // For example, ringing after idle sends the caller to the watch and shows the
        // incoming-call notice; idle after ringing sends the disable command and shows the
        // missed-call count.
        dispatchCallState(mCallState,phoneNumber);
        showCallNotification(phoneNumber);
        // Updated last, since both calls above compare against the previous state.
        mLastCallState = mCallState;
    }
    public void release(){

    }

}
