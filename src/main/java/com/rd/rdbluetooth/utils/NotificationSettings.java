/*
 * Builds the notification settings for the user: a fixed list of messaging apps from
 * notificationTable, whose checked state is restored from storage, and a list of other installed
 * apps that AppListLoader fills in the background. The constructor restores and rewrites the fixed
 * list, loads the stored other list, and then starts the loader on that same list object, so
 * initNotificationList must run first. When loading ends, onDataChanged is passed on to the
 * caller's listener. Both save methods replace the in-memory list, persist it through BleSpUtils
 * and post an OtherEvent with code 9999.
 */
package com.rd.rdbluetooth.utils;

import android.content.Context;

import com.rd.rdbluetooth.R;
import com.rd.rdbluetooth.bean.notification.AppNotificationBean;
import com.rd.rdbluetooth.bean.notification.AppNotificationListBean;
import com.rd.rdbluetooth.bean.notification.AppNotificationOtherBean;
import com.rd.rdbluetooth.bean.notification.AppNotificationOtherListBean;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdutils.appdetect.PageNameResolver;

import java.util.ArrayList;

public class NotificationSettings implements DataChangeListener {
    private DataChangeListener listener;
    private AppNotificationListBean notificationList;
    private AppNotificationOtherListBean otherNotificationList;
    private BleSpUtils spUtils;
    private AppListLoader appLoader;

    /**
     * Each row holds a label string id, an icon id and a package name, in that order; the casts in
     * initNotificationList require Integer, Integer, String, and the row order sets the list
     * order.
     */
    private Object[][] notificationTable = {
            // 标签, 图标, 包名
            {R.string.note_call, R.mipmap.notification_phone, PageNameResolver.PHONE_PACKAGES[0]},
            {R.string.note_mms, R.mipmap.notification_mms, PageNameResolver.SMS_PACKAGES[0]},
            {R.string.note_qq, R.mipmap.notification_qq, PageNameResolver.QQ_PACKAGES[0]},
            {R.string.note_wechat, R.mipmap.notification_wechat, PageNameResolver.WECHAT_PACKAGES[0]},
            {R.string.note_whatsapp, R.mipmap.notification_whatsapp, PageNameResolver.WHATSAPP_PACKAGES[0]},
            {R.string.note_messenger, R.mipmap.notification_messager, PageNameResolver.MESSENGER_PACKAGES[0]},
            {R.string.note_twitter, R.mipmap.notification_twitter, PageNameResolver.TWITTER_PACKAGES[0]},
            {R.string.note_linkedin, R.mipmap.notification_linkedin, PageNameResolver.LINKEDIN_PACKAGES[0]},
            {R.string.note_instagram, R.mipmap.notification_instagram, PageNameResolver.INSTAGRAM_PACKAGES[0]},
            {R.string.note_facebook, R.mipmap.notification_facebook, PageNameResolver.FACEBOOK_PACKAGES[0]},
            {R.string.note_weibo, R.mipmap.notification_weibo, PageNameResolver.WEIBO_PACKAGES[0]},
            {R.string.note_skype, R.mipmap.notification_skype, PageNameResolver.SKYPE_PACKAGES[0]},
            {R.string.note_line, R.mipmap.notification_line, PageNameResolver.LINE_PACKAGES[0]},
            {R.string.note_tim, R.mipmap.notification_tim, PageNameResolver.TIM_PACKAGES[0]},
            {R.string.note_snapchat, R.mipmap.notification_snapchat, PageNameResolver.SNAPCHAT_PACKAGES[0]},
            {R.string.note_viber, R.mipmap.notification_viber, PageNameResolver.VIBER_PACKAGES[0]},
    };


    public NotificationSettings(Context context, DataChangeListener listener) {
        this.listener = listener;
        this.spUtils = new BleSpUtils(context);

        initNotificationList();
        // The loader appends discovered apps to otherNotificationList in place; those additions
        // stay in memory only until saveOtherNotificationList is called.
        appLoader = new AppListLoader(context, otherNotificationList, this);
    }


    private void initNotificationList() {
        this.notificationList = new AppNotificationListBean();
        ArrayList<AppNotificationBean> fixedNotificationList = notificationList.getList();
        for (int i = 0; i < notificationTable.length; i++) {
            AppNotificationBean bean = new AppNotificationBean((Integer) notificationTable[i][0], (Integer) notificationTable[i][1], (String) notificationTable[i][2]);
            fixedNotificationList.add(bean);
        }

        // Stored check states are copied by matching package name. A fixed app missing from
        // storage keeps the bean's default state, and stored entries whose package is not in the
        // table are dropped by the save below.
        ArrayList<AppNotificationBean> cacheList = spUtils.getAppNotificationList().getList();
        for (int i = 0; i < fixedNotificationList.size(); i++) {
            AppNotificationBean fixedBean = fixedNotificationList.get(i);
            for (int j = 0; j < cacheList.size(); j++) {
                AppNotificationBean cacheBean = cacheList.get(j);
                if (cacheBean.getPageName().equals(fixedBean.getPageName())) {
                    fixedBean.setCheck(cacheBean.isCheck());
                }
            }
        }
        // Every construction rewrites the stored fixed list and so also posts the 9999 event.
        saveNotificationList(notificationList.getList());
        this.otherNotificationList = spUtils.getOtherNotificationList();
    }


    public AppListLoader getAppLoader() {
        return appLoader;
    }

    public AppNotificationListBean getNotificationList() {
        return notificationList;
    }

    public AppNotificationOtherListBean getOtherNotificationList() {
        return otherNotificationList;
    }

    @Override
    public void onDataChanged() {
        // The listener may be null, in which case the loader's completion is ignored.
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    public void saveNotificationList(ArrayList<AppNotificationBean> list) {
        this.notificationList.setList(list);
        spUtils.saveAppNotificationList(this.notificationList);
        EventUtils.post(new OtherEvent(9999));
    }

    public void saveOtherNotificationList(ArrayList<AppNotificationOtherBean> list) {
        this.otherNotificationList.setList(list);
        spUtils.saveOtherNotificationList(this.otherNotificationList);
        EventUtils.post(new OtherEvent(9999));
    }


}
