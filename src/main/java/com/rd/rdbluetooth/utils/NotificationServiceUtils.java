/*
 * Filters posted status-bar notifications and forwards the ones from enabled apps to the watch
 * through DeviceCommandDispatcher.sendNotification. The set of enabled packages is rebuilt by
 * loadPageNames from the checked entries stored by BleSpUtils, so a settings change takes effect
 * only after loadPageNames is called again. For each notification, onNotificationPosted resolves
 * the package, reads title, text and id from the extras, drops in-progress and some inbox-style
 * notifications, and converts the strings with TextConverter. It then passes the result through
 * isDuplicate, which compares it with the last recorded notification of the same app in
 * filterList. clearFilters resets that shared history and the tracked SMS id.
 */
package com.rd.rdbluetooth.utils;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;

import com.rd.rdbluetooth.bean.NotFilterBean;
import com.rd.rdbluetooth.bean.notification.AppNotificationBean;
import com.rd.rdbluetooth.bean.notification.AppNotificationListBean;
import com.rd.rdbluetooth.bean.notification.AppNotificationOtherBean;
import com.rd.rdbluetooth.bean.notification.AppNotificationOtherListBean;
import com.rd.rdbluetooth.main.DeviceCommandDispatcher;
import com.rd.rdnordic.ruwatchdial.RuWatchPushUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.TextConverter;
import com.rd.rdutils.appdetect.PageNameResolver;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class NotificationServiceUtils {
    /**
     * Resolved package names whose notifications are forwarded; only loadPageNames fills this
     * list.
     */
    private ArrayList<String> pageNames;
    private Context context;
    /**
     * Most recent notification per resolved package; recordFilter replaces an existing entry, so
     * it holds at most one entry per package.
     */
    private List<NotFilterBean> filterList;
    private BleSpUtils spUtils;
    /**
     * Last notification id accepted for the SMS package; -1 means none has been seen yet.
     */
    private int lastNotificationId;

    public NotificationServiceUtils(Context context) {
        pageNames = new ArrayList<>();
        filterList = new ArrayList<>();
        lastNotificationId = -1;
        this.context = context;
        spUtils = new BleSpUtils(context);
        loadPageNames();
    }

    /**
     * Stamps the bean with the current time, then replaces the entry for the same package or
     * appends a new one if there is none.
     */
    private void recordFilter(NotFilterBean bean) {
        bean.setFilterTime(System.currentTimeMillis());

        if (filterList.isEmpty()) {
            filterList.add(bean);
            return;
        }

        for (int i = 0, isize = filterList.size(); i < isize; i++) {
            if (filterList.get(i).getPak().equals(bean.getPak())) {
                bean.setFilterTime(System.currentTimeMillis());
                filterList.set(i, bean);
                return;
            }
        }
        filterList.add(bean);
    }

    /**
     * Returns true to suppress the bean. For a non-SMS package, a notification is a duplicate only
     * when the stored entry for that package has the same title and text and was stamped at most
     * 600 ms ago. A duplicate restamps the stored entry, so a repeat every 400 ms stays suppressed
     * indefinitely, while one arriving 700 ms after the last stamp is sent. Anything not
     * suppressed is recorded in place of the package's previous entry.
     */
    private synchronized boolean isDuplicate(NotFilterBean bean) {
        boolean isDup = false;
        if (!filterList.isEmpty()) {
            final int MAX_COUNT = 100;
            int isize = filterList.size();

            // 超过上限时移除较早的记录
            if (isize > MAX_COUNT) {
                // Indexes shift after each removal: with 103 entries the loop removes index 0 and
                // then index 1 of the shortened list, leaving 101.
                for (int i = 0; i < isize; i++) {
                    if (i < isize - 1 - MAX_COUNT) {
                        filterList.remove(i);
                    }
                }
            }

            // 只比较同一应用的第一条记录
            for (NotFilterBean notFilterBean : filterList) {
                if (notFilterBean.getPak().equals(bean.getPak())) {
                    long invTime = System.currentTimeMillis() - notFilterBean.getFilterTime();
                    LogUtils.logFilter("NotServiceUtils  invTime:" + invTime);

                    // For the SMS package the id decides the outcome. Id 0 is suppressed. The
                    // first non-negative id is remembered and sent, and a negative id seen before
                    // any is remembered is suppressed. After that, the remembered id passes and
                    // any other id is suppressed without replacing it.
                    if (bean.getPak().equals(PageNameResolver.SMS_PACKAGES[0])) {
                        if (bean.getNotId() == 0) {
                            notFilterBean.setFilterTime(System.currentTimeMillis());
                            isDup = true;
                        } else {
                            if (lastNotificationId == -1) {
                                if (bean.getNotId() >= 0) {
                                    lastNotificationId = bean.getNotId();
                                } else {
                                    isDup = true;
                                }
                            } else {
                                if (lastNotificationId != bean.getNotId()) {
                                    notFilterBean.setFilterTime(System.currentTimeMillis());
                                    isDup = true;
                                }
                            }
                        }

                        LogUtils.logFilter("NotServiceUtils  SMS_NOT_ID:" + lastNotificationId + "  bean.getNotId():" + bean.getNotId());
                        break;
                    } else if (!notFilterBean.getTitle().equals(bean.getTitle())) {
                        break;
                    } else if (!notFilterBean.getText().equals(bean.getText())) {
                        break;
                    } else {
                        if (invTime <= 600) {
                            isDup = true;
                            notFilterBean.setFilterTime(System.currentTimeMillis());
                        }
                        break;
                    }
                }
            }
        } else if (bean.getPak().equals(PageNameResolver.SMS_PACKAGES[0])) {
            if (bean.getNotId() >= 0) {
                lastNotificationId = bean.getNotId();
            } else {
                isDup = true;
            }
        }

        if (!isDup) {
            recordFilter(bean);
        }

        return isDup;
    }

    private AppNotificationListBean getAppNotificationList() {
        return spUtils.getAppNotificationList();
    }

    private AppNotificationOtherListBean getOtherNotificationList() {
        return spUtils.getOtherNotificationList();
    }

    /**
     * Matches the names in PageNameResolver.SKYPE_PACKAGES; its only use here is the inbox-style
     * check in onNotificationPosted.
     */
    private boolean isSpecialPackage(String s) {
        for (String str : PageNameResolver.SKYPE_PACKAGES)
            if (s.equals(str)) return true;
        return false;
    }

    private boolean isExcludedPackage(String s) {
        for (String str : PageNameResolver.WHATSAPP_PACKAGES)
            if (s.equals(str)) return true;
        return false;
    }

    /**
     * Checked entries from both stored lists are merged; a package checked in both appears twice,
     * which the contains() check in onNotificationPosted tolerates.
     */
    public void loadPageNames() {
        this.pageNames.clear();
        AppNotificationListBean notificationList = getAppNotificationList();
        for (AppNotificationBean notificationBean : notificationList.getList()) {
            if (notificationBean.isCheck()) {
                pageNames.add(notificationBean.getPageName());
            }
        }

        AppNotificationOtherListBean otherList = getOtherNotificationList();
        for (AppNotificationOtherBean otherBean : otherList.getList()) {
            if (otherBean.isCheck()) {
                pageNames.add(otherBean.getPageName());
            }
        }

    }

    /**
     * After this, the next non-SMS notification from any package is never treated as a duplicate.
     */
    public void clearFilters() {
        lastNotificationId = -1;
        filterList.clear();
    }


    /**
     * Several early returns apply in order: nothing is forwarded while RuWatchPushUtils reports an
     * active push, when the package is empty or resolves to an empty name, or for the phone and
     * SMS main packages. Only resolved names listed in pageNames go further.
     */
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        if (statusBarNotification == null) {
            return;
        }

        if (RuWatchPushUtils.getInstance().isActive()) {
            return;
        }

        String packageName = statusBarNotification.getPackageName();
        if (NumberUtils.isEmpty(packageName)) {
            return;
        }
        LogUtils.logTrace("NotServiceUtils  packageName=" + packageName);
        // The enabled check and duplicate check use this resolved name, while the final send
        // passes the original package name.
        String pageName = PageNameResolver.resolveAppPackage(context, statusBarNotification.getPackageName());

        if (pageName.equals("")) {
            return;
        }
        if (pageName.equals(PageNameResolver.PHONE_PACKAGES[0])) {
            return;
        }

        if (pageName.equals(PageNameResolver.SMS_PACKAGES[0])) {
            return;
        }

        String text = "";
        String title = "";
        int notificationId = 0;

        if (pageNames.contains(pageName)) {

            // Ticker text is the fallback body; a missing ticker gives an empty fallback.
            CharSequence ticker = statusBarNotification.getNotification().tickerText;
            String tickerText = ticker == null ? "" : ticker.toString();
            try {
                // Below KITKAT the extras are not read, so the title stays empty and the ticker
                // text becomes the body.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    Bundle extras = statusBarNotification.getNotification().extras;
                    // 获取通知标题
                    CharSequence titleSeq = extras.getCharSequence(Notification.EXTRA_TITLE);
                    String notificationTitle = titleSeq == null ? "" : titleSeq.toString();
                    // 获取通知内容
                    CharSequence textSeq = extras.getCharSequence(Notification.EXTRA_TEXT);
                    if (textSeq != null) {
                        if (textSeq instanceof SpannableString) {
                            CharSequence charSequence = ((SpannableString) textSeq).subSequence(0, ((SpannableString) textSeq).length());
                            text = charSequence.toString();
                        } else {
                            text = textSeq.toString();
                        }
                    }
                    notificationId = statusBarNotification.getId();
                    LogUtils.logDetail("NotServiceUtils  notificationTitle=" + notificationTitle);
                    LogUtils.logDetail("NotServiceUtils  notificationText=" + text);
                    LogUtils.logDetail("NotServiceUtils  getId=" + notificationId);

                    int notificationProgress;
                    int notificationProgressMax;
                    // Missing progress values read as 0, so a notification is dropped only while
                    // it is in progress: 40 of 100 is skipped, while 0 of 100, 100 of 100 and
                    // notifications with no maximum pass.
                    notificationProgress = extras.getInt(Notification.EXTRA_PROGRESS, 0);
                    notificationProgressMax = extras.getInt(Notification.EXTRA_PROGRESS_MAX, 0);

                    // 进度未完成的通知不转发
                    if (notificationProgressMax != 0
                            && notificationProgress != 0
                            && notificationProgress != notificationProgressMax) {
                        return;
                    }

                    String template = extras.getString("android.template", "");
                    LogUtils.logTrace("NotServiceUtils  template=" + template);
                    // Inbox-style notifications from packages in WHATSAPP_PACKAGES or
                    // SKYPE_PACKAGES are dropped.
                    if (template.equals("android.app.Notification$InboxStyle")) {
                        if (isExcludedPackage(pageName) || isSpecialPackage(pageName)) {
                            LogUtils.logFilter("NotServiceUtils  特殊的通知过滤 template:" + template);
                            return;
                        }
                    }

                    // The title is assigned only after every check above passes; an exception
                    // anywhere in the block leaves it empty.
                    title = notificationTitle;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing the text on failure makes the ticker text the body.
                text = "";
            }
            if (!NumberUtils.isEmpty(title)) {
                title = TextConverter.getInstance(context).convert(title);
            }

            String rawText = text;
            if (NumberUtils.isEmpty(rawText)) {
                rawText = tickerText;
            }

            String finalText = TextConverter.getInstance(context).convert(rawText);
            LogUtils.logDetail("NotServiceUtils  text=" + finalText);
            LogUtils.logDetail("NotServiceUtils  title=" + title);
            // The converted text, not the raw text, must be non-empty for the notification to be
            // sent.
            if (NumberUtils.isEmpty(finalText)) {
                LogUtils.logFilter("NotServiceUtils  text isEmpty!");
                return;
            }

            NotFilterBean bean = new NotFilterBean();
            bean.setPak(pageName);
            bean.setTitle(title);
            bean.setText(finalText);
            bean.setNotId(notificationId);

            // If the duplicate check throws, the error is printed and the notification is still
            // sent.
            try {
                if (isDuplicate(bean)) {
                    LogUtils.logFilter("NotServiceUtils  重复的通知：" + new Gson().toJson(bean));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.logSend("NotServiceUtils  发送的通知：" + new Gson().toJson(bean));
            DeviceCommandDispatcher.sendNotification(context, packageName, title, finalText);
        }
    }
}
