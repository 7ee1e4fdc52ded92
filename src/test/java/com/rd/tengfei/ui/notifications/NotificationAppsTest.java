/*
 * Opens the notifications screen from the main screen and checks, through the stored app list,
 * that each tap on the WhatsApp row flips whether that app is forwarded. It starts off, turns on
 * after the first tap and off again after the second.
 */
package com.rd.tengfei.ui.notifications;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.rd.rdbluetooth.bean.notification.AppNotificationBean;
import com.rd.rdutils.appdetect.PageNameResolver;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.ScreenFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class NotificationAppsTest {

    private final ScreenFlow flow = new ScreenFlow();

    @After
    public void close() {
        flow.close();
    }

    /**
     * Reads the stored flag for this package; a package missing from the list fails the test with
     * an AssertionError instead of reading as off.
     */
    private boolean forwarded(String packageName) {
        for (AppNotificationBean app : flow.app().getBleSpUtils().getAppNotificationList().getList()) {
            if (app.getPageName().equals(packageName)) {
                return app.isCheck();
            }
        }
        throw new AssertionError(packageName + " not in the list");
    }

    @Test
    public void anAppIsSwitchedOnAndOffInTheList() {
        Activity main = flow.main();
        flow.tap(main, main.getString(R.string.notifications));
        Activity apps = flow.next(main);
        assertEquals(NotificationsActivity.class, apps.getClass());
        // Only the first package name in the WhatsApp list is checked.
        String whatsApp = PageNameResolver.WHATSAPP_PACKAGES[0];
        assertEquals(false, forwarded(whatsApp));

        flow.tap(apps, apps.getString(R.string.note_whatsapp));
        assertEquals(true, forwarded(whatsApp));

        flow.tap(apps, apps.getString(R.string.note_whatsapp));
        assertEquals(false, forwarded(whatsApp));
    }
}
