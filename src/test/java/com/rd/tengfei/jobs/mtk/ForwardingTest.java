/*
 * Checks that SMS and incoming calls reach the MTK watch once their switches are turned on in
 * NotificationsActivity. Default dialer and SMS apps are registered, an SMS content provider is
 * installed, and permissions are granted before each switch is tapped. The message log is then
 * cleared. An inbox insert and a ringing call state must each produce one mtk_notification
 * message, whose JSON names an app package and lists the sender and the text.
 */
package com.rd.tengfei.jobs.mtk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.rd.rdbluetooth.main.BluetoothLeServiceTest;
import com.rd.rdutils.appdetect.PageNameResolver;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.ui.notifications.NotificationsActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * SMS and calls reach the MTK watch as its notifications once the user switches them on in the
 * notification settings, granting the permissions they ask for there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ForwardingTest {

    private MtkRun run;

    @After
    public void close() {
        run.close();
    }

    @Test
    public void smsAndCallsSwitchedOnReachTheWatch() throws Exception {
        run = new MtkRun();
        // The call notification is expected to name this dialer package.
        defaultApp(new Intent(Intent.ACTION_DIAL), "com.android.dialer");
        // The SMS notification is expected to name the first package of
        // PageNameResolver.SMS_PACKAGES.
        defaultApp(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")), PageNameResolver.SMS_PACKAGES[0]);
        // Backs the "sms" authority with the test store, so the inbox insert below has a provider
        // to reach.
        Robolectric.setupContentProvider(BluetoothLeServiceTest.SmsStore.class, "sms");
        Activity main = run.pairedMain();
        run.deviceTab(main);
        run.flow.tap(main, main.getString(R.string.notifications));
        Activity apps = run.flow.next(main);
        assertEquals(NotificationsActivity.class, apps.getClass());

        // the user allows what each switch asks for
        shadowOf(run.flow.app()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS);
        run.flow.tap(apps, apps.getString(R.string.note_mms));
        shadowOf(run.flow.app()).grantPermissions(Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS);
        run.flow.tap(apps, apps.getString(R.string.note_call));
        // Cleared after serve, so only messages caused by the SMS and the call are counted.
        run.serve();
        run.messages.clear();

        ContentValues sms = new ContentValues();
        sms.put("_id", "7");
        sms.put("address", "+15550001");
        sms.put("body", "Running late");
        run.flow.app().getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
        TelephonyManager telephony = run.flow.app().getSystemService(TelephonyManager.class);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "+15550002");
        // Lets pending work run so that both events are turned into messages before they are read.
        run.idle(1);

        List<String> shown = new ArrayList<>();
        for (String message : run.messages) {
            // Only mtk_notification messages count; their JSON body starts at the first '{'.
            if (message.contains(" mtk_notification ")) {
                JSONObject json = new JSONObject(message.substring(message.indexOf('{')));
                // JSONArray's toString gives the bracketed, quoted form compared below.
                shown.add(json.getString("packageName") + " " + json.getJSONArray("textList"));
            }
        }
        // Exactly two notifications are expected, the SMS first and then the call.
        assertEquals(2, shown.size());
        assertEquals(PageNameResolver.SMS_PACKAGES[0] + " [\"+15550001\",\"Running late\"]", shown.get(0));
        // For the call, the text after the caller's number is the hint_call string.
        assertEquals("com.android.dialer [\"+15550002\",\"" + main.getString(R.string.hint_call) + "\"]", shown.get(1));
    }

    /**
     * Registers packageName, with activity name packageName + ".Main", as the default handler for
     * the intent in Robolectric's package manager.
     */
    private void defaultApp(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.isDefault = true;
        shadowOf(run.flow.app().getPackageManager()).addResolveInfoForIntent(intent, info);
    }
}
