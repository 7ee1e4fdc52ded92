/*
 * Robolectric tests that start BluetoothLeService with a connect intent and advance the main
 * looper's clock to run its timers. Every connection state posted on EventBus is recorded, and
 * connectAndPair makes the watch send its info frame so the app pairs. For a Nordic watch, traffic
 * to the watch is checked by joining the chunks written to it back into frames and comparing each
 * frame's command and payload. For an MTK watch the check uses the text messages the app hands to
 * the x responder. tearDown disconnects the watch before the service is destroyed and clears the
 * static responder, so no test leaks into the next.
 */
package com.rd.rdbluetooth.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import com.mediatek.wearable.x;
import com.rd.rdbluetooth.R;
import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.bean.notification.AppNotificationBean;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdbluetooth.utils.NotificationSettings;
import com.rd.rdnordic.ble.Crc8Utils;
import com.rd.rdnordic.standin.StandInNordicWatch;
import com.rd.rdutils.appdetect.PageNameResolver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * BluetoothLeService as the app starts it, with the stand-in Nordic watch and the MTK SDK
 * stand-in: the connection states, and the phone's notifications, SMS and calls reaching the watch
 * as its frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BluetoothLeServiceTest {

    /**
     * The watch every Nordic test connects to, and the address later expected as the bound device.
     */
    private static final String ADDRESS = "C0:11:22:33:44:55";
    /**
     * Every state in arrival order, repeats included; distinct() collapses runs of the same state.
     */
    private final List<Integer> states = new ArrayList<>();
    private Application app;
    private StandInNordicWatch watch;
    private ServiceController<BluetoothLeService> service;
    private ServiceController<AppNotificationListenerService> listener;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Lets the code under test find Bluetooth switched on and LE supported.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // The phone's default dialer and SMS app.
        defaultApp(new Intent(Intent.ACTION_DIAL), "com.android.dialer");
        // Each defaultApp call registers a default handler package for the intent. The SMS entry
        // uses the same package name that incomingSmsReachesTheWatchOnce later allows.
        defaultApp(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")), PageNameResolver.SMS_PACKAGES[0]);
        watch = new StandInNordicWatch(ADDRESS, "W1");
        // Registered per test and unregistered in tearDown, so events from another test never land
        // in this instance's list.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The responder is static, so the MTK test's lambda would otherwise keep receiving
        // messages in later tests.
        x.setResponder(null);
        if (listener != null) listener.destroy();
        // Robolectric reports a disconnect from inside gatt.disconnect(), where a phone reports it
        // afterwards; the watch goes away first so that stopping the service does not re-enter it.
        for (BluetoothGatt gatt : shadowOf(watch.getDevice()).getBluetoothGatts()) {
            shadowOf(gatt).notifyDisconnection(ADDRESS);
        }
        // One second of looper time lets the queued disconnect handling run before the service is
        // destroyed.
        idle(1);
        if (service != null) service.destroy();
    }

    @Subscribe
    public void onEvent(ChangesDeviceEvent event) {
        // The tests read 0 to 3 as the steps up to a paired watch, -1 as a lost link and -2 as a
        // connect that timed out.
        states.add(event.getBleStatus().getState());
    }

    @Test
    public void connectGoesThroughTheStatesToAPairedWatchInTheForeground() {
        connectAndPair();

        // distinct turns, for example, [0, 0, 1, 2, 2, 3] into [0, 1, 2, 3], so the states rose in
        // this order with nothing else in between.
        assertEquals(Arrays.asList(0, 1, 2, 3), distinct(states));
        assertEquals(ADDRESS, new BleSpUtils(app).getBindingDevice().getAddress());
        Notification status = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(status);
        // The foreground notification's title must end with the connected text.
        assertTrue(status.extras.getString(Notification.EXTRA_TITLE).endsWith(app.getString(R.string.app_connected)));
    }

    @Test
    public void lostLinkIsReportedAndTheWatchStaysBound() {
        connectAndPair();
        // Cleared so that only states after the link loss are checked.
        states.clear();

        // The first GATT object opened to this device is the connection the service made.
        BluetoothGatt gatt = shadowOf(watch.getDevice()).getBluetoothGatts().get(0);
        shadowOf(gatt).notifyDisconnection(ADDRESS);
        idle(2);

        // The last state is -1, and the binding is kept, unlike the -2 timeout case.
        assertEquals(-1, (int) states.get(states.size() - 1));
        assertEquals(ADDRESS, new BleSpUtils(app).getBindingDevice().getAddress());
    }

    @Test
    public void connectThatNeverAnswersTimesOutUnbound() {
        // No watch answers at this address, so the connect can only time out.
        startService(connectIntent("C0:11:22:33:44:66", true));
        // At 59 s the last state is still 0, and 2 s later it is -2, so the timeout falls between
        // 59 and 61 s after the start.
        idle(59);
        assertEquals(0, (int) states.get(states.size() - 1));

        idle(2);

        assertEquals(-2, (int) states.get(states.size() - 1));
        assertNull(new BleSpUtils(app).getBindingDevice());
    }

    @Test
    public void notificationOfAnAllowedAppReachesTheWatchOnceWithinTheRepeatWindow() {
        connectAndPair();
        // create() only runs onCreate; the test then calls onNotificationPosted itself.
        listener = Robolectric.buildService(AppNotificationListenerService.class).create();
        allow(PageNameResolver.WHATSAPP_PACKAGES[0]);
        // Drops the chunks written during pairing, so only frames caused by this notification are
        // compared.
        watch.getWritten().clear();

        StatusBarNotification posted = notification("com.whatsapp", "Anna", "Dinner at 8?");
        listener.get().onNotificationPosted(posted);
        // The same notification is posted twice, and a single expected frame shows the second is
        // dropped.
        listener.get().onNotificationPosted(posted);
        idle(1);

        // Command 0x03 0x31, then a source byte, then "title:text" in UTF-16LE. The source byte is
        // 0x04 here, 0x01 for SMS and 0x00 for a call in the tests below.
        assertFrames(concat(bytes(0x03, 0x31, 0x04), utf16("Anna:Dinner at 8?")));
    }

    @Test
    public void incomingSmsReachesTheWatchOnce() {
        // READ_SMS is granted so that the app's query of the SMS store is allowed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS);
        Robolectric.setupContentProvider(SmsStore.class, "sms");
        connectAndPair();
        allow(PageNameResolver.SMS_PACKAGES[0]);
        watch.getWritten().clear();

        ContentValues sms = new ContentValues();
        sms.put("_id", "7");
        sms.put("address", "+15550001");
        sms.put("body", "Running late");
        app.getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
        // A later change to the SMS store (here: nothing new) sends nothing more.
        app.getContentResolver().notifyChange(Uri.parse("content://sms"), null);
        idle(1);

        // For SMS the text is "sender:body".
        assertFrames(concat(bytes(0x03, 0x31, 0x01), utf16("+15550001:Running late")));
    }

    @Test
    public void incomingCallReachesTheWatchOnce() {
        // Grants the permissions the call path may check.
        shadowOf(app).grantPermissions(Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS);
        connectAndPair();
        allow(PageNameResolver.PHONE_PACKAGES[0]);
        watch.getWritten().clear();

        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // The same ringing number is reported twice, yet only one pair of frames may follow.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "+15550002");
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "+15550002");
        idle(1);

        // The caller for the watch's call screen, and the call notification.
        assertFrames(concat(bytes(0x03, 0x37), utf16("+15550002")),
                concat(bytes(0x03, 0x31, 0x00), utf16("+15550002:" + app.getString(R.string.hint_call))));
    }

    @Test
    public void notificationOfAnAllowedAppReachesAnMtkWatchOnce() throws Exception {
        // The MTK watch answers the info request, which pairs it, and takes everything else.
        List<String> sdk = new ArrayList<>();
        // The responder receives each message the app passes to the SDK and returns null for all
        // but the request ending in " GET,0". That request gets a CMD_PEDOMETER reply whose length
        // field is info.length(), which equals the byte count since the text is ASCII.
        x.setResponder((tag, message) -> {
            String text = new String(message, StandardCharsets.UTF_8);
            sdk.add(text);
            if (!text.endsWith(" GET,0")) return null;
            String info = "GET,0,1,25,1|240|280,0|1|1|2|3|4,1|1,30,1,1,80,0,W1,0,0";
            return Collections.singletonList(("CMD_PEDOMETER cmd_pedometer 0 0 " + info.length() + " " + info).getBytes());
        });
        // Passing false as nordic clears the Nordic flag and sets the MTK flag, so the app takes
        // the MTK path.
        startService(connectIntent("00:11:22:33:44:77", false));
        idle(2);
        // State 3 within 2 s shows the answered info request alone paired the watch.
        assertEquals(3, (int) states.get(states.size() - 1));
        listener = Robolectric.buildService(AppNotificationListenerService.class).create();
        allow(PageNameResolver.WHATSAPP_PACKAGES[0]);
        // Drops the messages from connecting, so only those caused by the notifications are
        // counted.
        sdk.clear();

        StatusBarNotification posted = notification("com.whatsapp", "Anna", "Dinner at 8?");
        listener.get().onNotificationPosted(posted);
        listener.get().onNotificationPosted(posted);
        idle(1);

        List<String> notifications = new ArrayList<>();
        for (String message : sdk) {
            // Only notification messages are counted; others the app sends are ignored.
            if (message.startsWith("notification mtk_notification ")) notifications.add(message);
        }
        assertEquals(1, notifications.size());
        // The JSON body starts at the first '{' in the message.
        JSONObject json = new JSONObject(notifications.get(0).substring(notifications.get(0).indexOf('{')));
        assertEquals("com.whatsapp", json.getString("packageName"));
        // The title and the text arrive as two separate entries, not joined as in the Nordic
        // frame.
        assertEquals("[\"Anna\",\"Dinner at 8?\"]", json.getJSONArray("textList").toString());
    }

    /** The phone's SMS store (the system's SMS provider): unread inbox rows, newest first. */
    public static class SmsStore extends ContentProvider {
        /**
         * Rows are kept in insertion order, and query walks them backwards to return the newest
         * first.
         */
        private final List<ContentValues> inbox = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = inbox.size() - 1; i >= 0; i--) {
                Object[] row = new Object[projection.length];
                for (int j = 0; j < projection.length; j++) {
                    // The read column is always "0", so every row counts as unread; other columns
                    // come from the stored values, or null where a value was not stored.
                    row[j] = "read".equals(projection[j]) ? "0" : inbox.get(i).get(projection[j]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inbox.add(values);
            getContext().getContentResolver().notifyChange(Uri.parse("content://sms"), null);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Starts the service with a connect to the stand-in watch, as the device search screen does,
     * and lets the watch answer with its info (BLE calls supported), which pairs it.
     */
    private void connectAndPair() {
        // The watch's info reply below is fed only after 10 s of looper time, once the connect
        // steps queued on the looper have run.
        startService(connectIntent(ADDRESS, true));
        idle(10);
        // The info payload is 12 bytes, so watchSends writes length bytes 0x00 0x0C and sends an
        // 18-byte frame as a single chunk.
        watchSends(bytes(0x01, 0x04, 'W', '1', 3, 0x01, 0x00, 0x00, 0, 0, 0, 0));
        idle(1);
    }

    private Intent connectIntent(String address, boolean nordic) {
        BleBase bleBase = new BleBase();
        bleBase.setAddress(address);
        bleBase.setName("W1");
        bleBase.setNordicDevice(nordic);
        // Exactly one of the two device flags is set.
        bleBase.setMtkDevice(!nordic);
        return new Intent(app, BluetoothLeService.class).setAction("CONNECT_ACTION_CONNECT")
                .putExtra("CONNECT_DATA_BASE", bleBase);
    }

    private void startService(Intent intent) {
        // Runs onCreate and then onStartCommand with flags 0 and start id 1. The controller is
        // kept so tearDown can destroy the service.
        service = Robolectric.buildService(BluetoothLeService.class, intent).create().startCommand(0, 1);
    }

    /** Turns an app's switch on, as the notification settings screen does. */
    private void allow(String pageName) {
        // Entries are matched by exact package name, so a name that is not in the list changes
        // nothing and the test then sees no frames.
        NotificationSettings settings = new NotificationSettings(app, null);
        ArrayList<AppNotificationBean> list = settings.getNotificationList().getList();
        for (AppNotificationBean bean : list) {
            if (bean.getPageName().equals(pageName)) bean.setCheck(true);
        }
        settings.saveNotificationList(list);
        // One second of looper time lets any work triggered by the save run before the test goes
        // on.
        idle(1);
    }

    private void defaultApp(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        // Marked as default, so resolving the intent picks this package.
        info.isDefault = true;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private StatusBarNotification notification(String packageName, String title, String text) {
        Notification n = new Notification.Builder(app, "chat").setContentTitle(title).setContentText(text)
                .setSmallIcon(android.R.drawable.sym_def_app_icon).build();
        // Posted under this process's user with uid 10001, id 1, no tag, pid 0 and the current
        // time.
        return new StatusBarNotification(packageName, packageName, 1, null, 10001, 0, n,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /** Hands the app one frame from the watch, in notifications of at most 20 bytes. */
    private void watchSends(byte[] data) {
        // Header: 0xED 0x40 0x00, the CRC-8 of the payload, then the payload length big-endian in
        // two bytes. A 45-byte frame goes out as chunks of 20, 20 and 5 bytes.
        byte[] frame = concat(bytes(0xED, 0x40, 0x00, Crc8Utils.computeCrc8(data), data.length >> 8, data.length & 0xFF), data);
        for (int i = 0; i < frame.length; i += 20) {
            watch.deliver(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20)));
        }
    }

    /** The command and payload of each frame the watch received, from its written chunks. */
    private void assertFrames(byte[]... expected) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        for (byte[] chunk : watch.getWritten()) stream.write(chunk, 0, chunk.length);
        byte[] all = stream.toByteArray();
        List<byte[]> frames = new ArrayList<>();
        // Each frame has a 6-byte header with the length in bytes 4 and 5; only the length is
        // read, and parsing stops when fewer than 6 bytes remain. The payload compared includes
        // the command bytes.
        for (int at = 0; at + 6 <= all.length; ) {
            int length = ((all[at + 4] & 0xFF) << 8) | (all[at + 5] & 0xFF);
            frames.add(Arrays.copyOfRange(all, at + 6, at + 6 + length));
            at += 6 + length;
        }
        // Comparing the count first makes an extra or a missing frame fail the test, not only a
        // wrong one.
        assertEquals(expected.length, frames.size());
        for (int i = 0; i < expected.length; i++) assertArrayEquals(expected[i], frames.get(i));
    }

    private static List<Integer> distinct(List<Integer> values) {
        List<Integer> out = new ArrayList<>();
        for (Integer v : values) {
            // Only neighbouring repeats are dropped, so [0, 1, 0] stays as it is.
            if (out.isEmpty() || !out.get(out.size() - 1).equals(v)) out.add(v);
        }
        return out;
    }

    private static void idle(int seconds) {
        // Moves the main looper's clock forward by this many seconds and runs every task that
        // falls due, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static byte[] utf16(String s) {
        // Two bytes per character, low byte first: "A" becomes 0x41 0x00.
        return s.getBytes(StandardCharsets.UTF_16LE);
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        // The cast keeps the low 8 bits, so 0xED becomes the byte -19.
        for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
        return out;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        // copyOf pads with zeros up to the total length, and b then overwrites the padding.
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
