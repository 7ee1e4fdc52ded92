/*
 * Watches the SMS content provider and forwards a newly arrived unread inbox message to the watch
 * as a notification when SMS forwarding is checked in the saved app notification list. The
 * constructor registers at once; registration depends on the READ_SMS permission and records the
 * newest unread message id as a baseline. On each provider change, onNewSms reads the most recent
 * unread message and compares its id with that baseline so a message already seen is not sent
 * again. A contact name replaces the sender number when one is found.
 */
package com.rd.rdbluetooth.main;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.rd.rdbluetooth.bean.SmsInfo;
import com.rd.rdbluetooth.bean.notification.AppNotificationBean;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.PermissionUtils;
import com.rd.rdutils.appdetect.PageNameResolver;

/**
 * 监听短信
 */
public class SmsContentObserver extends ContentObserver {
    private final Uri smsUri = Uri.parse("content://sms");
    private final Uri inboxUri = Uri.parse("content://sms/inbox");
    private Context context;
    /**
     * Id of the newest message already seen; 0 means no baseline, in which case the next queried
     * message with a non-negative id is forwarded.
     */
    private int newestSmsId = 0;
    private ContentResolver contentResolver;
    private boolean observing = false;
    private BleSpUtils spUtils;


    public SmsContentObserver(Context context) {
        // With a null handler, onChange is called directly instead of being posted to a Handler,
        // which is why onNewSms is synchronized.
        super(null);
        this.context = context;
        spUtils = new BleSpUtils(context);
        // Registration happens during construction, so the context must be non-null here.
        registerObserver();
    }

    /**
     * 更新最新的短信ID
     */
    private void updateNewestSmsId(SmsInfo smsInfo) {
        // Keeps the maximum, so a lower id never moves the baseline backwards here.
        int id = NumberUtils.parseInt(smsInfo.id);
        if (id > newestSmsId) {
            newestSmsId = id;
        }
        LogUtils.info("SmsContentObserver changeNewestSmsId newestSmsId:" + newestSmsId);
    }

    /**
     * 查看短信推送是否打开
     */
    private boolean hasSmsNotificationEnabled() {
        // Forwarding counts as enabled only when the SMS entry is present and checked.
        for (AppNotificationBean appNotificationBean : spUtils.getAppNotificationList().getList()) {
            // The first entry of PageNameResolver.SMS_PACKAGES is the one this code treats as SMS.
            if (appNotificationBean.getPageName().equals(PageNameResolver.SMS_PACKAGES[0]) && appNotificationBean.isCheck()) {
                return true;
            }
        }
        return false;
    }


    /**
     * 得到最近的一条未读短信
     */
    private SmsInfo querySmsInfo2() {
        SmsInfo smsInfo = new SmsInfo();    //短信的实体类
        if (context == null) return smsInfo;
        //需要android.permission.READ_SMS权限
        if (!PermissionUtils.hasPermission(context, Manifest.permission.READ_SMS)) {
            LogUtils.debug("SmsContentObserver querySmsInfo() READ_SMS permission DENIED!");
            return smsInfo;
        }
        Cursor cursor = null;
        try {
            // Only unread inbox rows are returned, newest date first, so row 0 is the most recent
            // unread message.
            cursor = contentResolver.query(inboxUri
                    , new String[]{"_id", "address", "read", "body", "thread_id"}
                    , "read=?", new String[]{"0"}, "date desc");
            if (cursor == null) return smsInfo;
            // An empty result returns the blank SmsInfo, which onNewSms then ignores.
            if (!cursor.moveToPosition(0)) {
                LogUtils.debug("SmsContentObserver moveToPosition return fails, maybe table not created!");
                cursor.close();
                return smsInfo;
            }
            cursor.moveToFirst();
            int idColumn = cursor.getColumnIndex("_id");
            // Each column is read only if present; a missing column leaves that field at its
            // default.
            if (idColumn != -1) {
                smsInfo.id = cursor.getString(idColumn);
            }
            int threadId = cursor.getColumnIndex("thread_id");
            if (threadId != -1) {
                smsInfo.thread_id = cursor.getString(threadId);
            }
            int person = cursor.getColumnIndex("person");
            if (person != -1) {
                smsInfo.person = cursor.getString(person);
            }
            int smsAddress = cursor.getColumnIndex("address");
            if (smsAddress != -1) {
                smsInfo.smsAddress = cursor.getString(smsAddress);
            }
            int smsBody = cursor.getColumnIndex("body");
            if (smsBody != -1) {
                smsInfo.smsBody = cursor.getString(smsBody);
            }

            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            return smsInfo;
        } catch (Exception e) {
            // On any exception, whatever fields were already filled are returned.
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return smsInfo;
    }

    /**
     * 发送短信消息
     *
     * @param smsInfo
     */
    private void sendSmsNotify(SmsInfo smsInfo) {
        if (context == null) {
            LogUtils.debug("SmsContentObserver  sendSmsNotify context==null");
            return;
        }
        LogUtils.info("SmsContentObserver  sendSmsNotify：id=" + smsInfo.id);
        String address = smsInfo.smsAddress;   //手机号码
        String sender = CallStateListener.getContactName(context, address);
        String body = smsInfo.smsBody;
        String appName = PageNameResolver.getDefaultSms(context);
        // A found contact name replaces the raw number shown on the watch.
        if (!NumberUtils.isEmpty(sender)) {
            address = sender;
        }
        DeviceCommandDispatcher.sendNotification(context, appName, address, body);
    }

    /**
     * 短信变化时，把新的未读短信推送给手环. (这里使用同步为了避免exception)
     */
    private synchronized void onNewSms() {
        if (context == null) return;
        if (!hasSmsNotificationEnabled()) return;
        SmsInfo smsInfo = querySmsInfo2();  //短信实体类的手机号码等
        int id = NumberUtils.parseInt(smsInfo.id);
        // A blank result, from missing permission, no unread message or a failed query, sends
        // nothing.
        if (NumberUtils.isEmpty(smsInfo.smsAddress) &&
                NumberUtils.isEmpty(smsInfo.smsBody)) {
            return;
        }
        //查询出来的id，如果比newestSmsId大，则发短信
        if (newestSmsId > 0) {
            if (id > newestSmsId) {
                sendSmsNotify(smsInfo);
            }
            newestSmsId = id;
        } else {
            // With no baseline, the first readable message is forwarded and becomes the baseline.
            if (id >= 0) {
                sendSmsNotify(smsInfo);
                newestSmsId = id;
            }
        }
    }

    /**
     * 有读短信权限时注册短信内容观察者，否则注销.
     */
    public void registerObserver() {
        if (contentResolver == null) {
            contentResolver = context.getContentResolver();
        }
        if (PermissionUtils.hasPermission(context, Manifest.permission.READ_SMS)) {
            if (!observing) {
                contentResolver.registerContentObserver(smsUri, true, this);
                observing = true;
            }
            // Records the newest unread id so messages that already existed are not forwarded.
            updateNewestSmsId(querySmsInfo2());  //记录当前最新的短信ID
        } else {
            // Losing permission removes the observer so no further queries run.
            contentResolver.unregisterContentObserver(this);
            observing = false;
        }
    }

    public void unregisterObserver() {
        if (contentResolver != null) {
            observing = false;
            contentResolver.unregisterContentObserver(this);
        }
        // Clearing the baseline makes the next registration record a fresh one.
        newestSmsId = 0;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        LogUtils.log("SmsContentObserver SmsObserver onChange SmsObserver 短信有改变  selfChange:" + selfChange);
        onNewSms();
    }
}
