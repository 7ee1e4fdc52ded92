/*
 * Checks what reaches the watch as [03 31] frames. Notifications come from the listener service
 * that NordicRun builds once the app starts it. SMS arrives through a content provider registered
 * as "sms". allow writes an app's switch straight into the saved notification list. The utf16
 * helper builds the expected text bytes. Each payload is one leading byte followed by
 * "sender:text" in UTF-16LE.
 */
package com.rd.tengfei.jobs.nordic;

import static com.rd.tengfei.jobs.nordic.NordicRun.bytes;
import static com.rd.tengfei.jobs.nordic.NordicRun.concat;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.rd.rdbluetooth.bean.notification.AppNotificationBean;
import com.rd.rdbluetooth.main.BluetoothLeServiceTest;
import com.rd.rdbluetooth.utils.NotificationSettings;
import com.rd.rdutils.appdetect.PageNameResolver;
import com.rd.runlucky.bdnotification.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Forwarding as the app's start sets it up (BluetoothLeServiceTest covers the service itself): the
 * notification listener the main screen starts, and SMS once switched on in the notification list
 * with the permission it asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class ForwardingJobTest {

    private final NordicRun run = new NordicRun();

    @After
    public void close() {
        run.close();
    }

    @Test
    public void theListenerTheAppStartsForwardsAnAllowedAppsNotification() {
        // main idles, and that hands the app's service start intents to NordicRun.services.
        run.main();
        run.pair(0);
        allow(PageNameResolver.WHATSAPP_PACKAGES[0]);
        // Set only after services has seen a start intent for the listener; services builds it
        // just once.
        assertNotNull(run.listener());

        Notification n = new Notification.Builder(run.app(), "chat").setContentTitle("Anna").setContentText("Dinner at 8?")
                .setSmallIcon(android.R.drawable.sym_def_app_icon).build();
        // Package com.whatsapp, id 1, uid 10001.
        run.listener().onNotificationPosted(new StatusBarNotification("com.whatsapp", "com.whatsapp", 1, null, 10001, 0, n,
                Process.myUserHandle(), null, System.currentTimeMillis()));
        // One second in 100 ms steps, with pending service intents handled after each step.
        run.idle(1);

        // Expected payload: byte 0x04, then 17 characters as 34 bytes, so 35 bytes after group and
        // command.
        assertArrayEquals(concat(bytes(0x04), utf16("Anna:Dinner at 8?")), run.payload(0x03, 0x31));
    }

    @Test
    public void styledTitleIsKeptAndANotificationWithoutTextSendsNothing() {
        run.main();
        run.pair(0);
        allow(PageNameResolver.WHATSAPP_PACKAGES[0]);

        SpannableString title = new SpannableString("Anna");
        title.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), 0);
        Notification styled = new Notification.Builder(run.app(), "chat").setContentTitle(title).setContentText("Dinner at 8?")
                .setSmallIcon(android.R.drawable.sym_def_app_icon).build();
        run.listener().onNotificationPosted(new StatusBarNotification("com.whatsapp", "com.whatsapp", 1, null, 10001, 0, styled,
                Process.myUserHandle(), null, System.currentTimeMillis()));
        run.idle(1);
        // The bold span does not change the bytes: the title arrives as plain "Anna".
        assertArrayEquals(concat(bytes(0x04), utf16("Anna:Dinner at 8?")), run.payload(0x03, 0x31));

        // a title alone, no text and no ticker: nothing more reaches the watch
        Notification bare = new Notification.Builder(run.app(), "chat").setContentTitle("Ben")
                .setSmallIcon(android.R.drawable.sym_def_app_icon).build();
        // Id 2 keeps this a separate notification rather than an update of the first.
        run.listener().onNotificationPosted(new StatusBarNotification("com.whatsapp", "com.whatsapp", 2, null, 10001, 0, bare,
                Process.myUserHandle(), null, System.currentTimeMillis()));
        run.idle(1);
        // Counts every [03 31] frame the watch received. Exactly one means the bare notification
        // added none.
        int sent = 0;
        for (byte[] frame : run.frames()) {
            if (frame.length >= 2 && frame[0] == 0x03 && frame[1] == 0x31) sent++;
        }
        assertEquals(1, sent);
    }

    @Test
    public void smsIsForwardedOnceSwitchedOnWithItsPermission() {
        // the phone's SMS app and its store
        ResolveInfo sms = new ResolveInfo();
        sms.activityInfo = new ActivityInfo();
        sms.activityInfo.packageName = PageNameResolver.SMS_PACKAGES[0];
        sms.activityInfo.name = PageNameResolver.SMS_PACKAGES[0] + ".Main";
        sms.isDefault = true;
        // The default handler for "smsto:" is SMS_PACKAGES[0], so the package manager resolves
        // that package as the phone's SMS app.
        shadowOf(run.app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")), sms);
        Robolectric.setupContentProvider(BluetoothLeServiceTest.SmsStore.class, "sms");
        Activity main = run.main();
        run.pair(0);
        run.flow.tap(main, main.getString(R.string.notifications));
        Activity apps = run.flow.next(main);

        // the user switches Messages on and grants reading SMS when asked
        shadowOf(run.app()).grantPermissions(Manifest.permission.READ_SMS);
        // Tapping the Messages row on the notification list switches it on; READ_SMS is already
        // granted.
        run.flow.tap(apps, apps.getString(R.string.note_mms));
        run.idle();
        ContentValues message = new ContentValues();
        message.put("_id", "7");
        message.put("address", "+15550001");
        message.put("body", "Running late");
        // The message is stored only after the switch is on, so its arrival on the watch is the
        // effect under test.
        run.app().getContentResolver().insert(Uri.parse("content://sms/inbox"), message);
        run.idle(1);

        // Leading byte 0x01 here, against 0x04 for the chat app, then "address:body".
        assertArrayEquals(concat(bytes(0x01), utf16("+15550001:Running late")), run.payload(0x03, 0x31));
    }

    /** The app's switch on, as the notification settings screen saves it. */
    private void allow(String pageName) {
        NotificationSettings settings = new NotificationSettings(run.app(), null);
        ArrayList<AppNotificationBean> list = settings.getNotificationList().getList();
        for (AppNotificationBean bean : list) {
            // Every entry with that page name is checked; the rest keep their stored state, and
            // the whole list is saved back.
            if (bean.getPageName().equals(pageName)) bean.setCheck(true);
        }
        settings.saveNotificationList(list);
        // Lets what the save set off run before the test goes on.
        run.idle();
    }

    private static byte[] utf16(String s) {
        // Two bytes per character, low byte first, no byte-order mark: "A" is 41 00.
        return s.getBytes(StandardCharsets.UTF_16LE);
    }
}
