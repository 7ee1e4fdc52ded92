package com.rd.tengfei.jobs.mtk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mediatek.wearable.x;
import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.main.BluetoothLeService;
import com.rd.rdbluetooth.utils.search.BleScanManager;
import com.rd.rdmtk.utils.ExcdController;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.ScreenFlow;
import com.rd.tengfei.ui.main.fragment.MainDeviceFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * What the MTK job tests share: the app started from its launcher (ScreenFlow), BluetoothLeService
 * run with the intents the app hands BleServiceLauncher, and an MTK watch played on the SDK
 * stand-in. The watch advertises service 0x0D02 to the phone's LE scans, answers the app's
 * pedometer texts from a table (its info to GET,0 from the start), records what it received and
 * sends messages of its own. close() ends the screens, the service and the link.
 */
public class MtkRun {

    public static final String ADDRESS = "00:11:22:33:44:77";
    public static final String NAME = "M1";
    /**
     * The watch's info: version 25, dial 240x280 (shape 1), its user (goal 8000, male, 175 cm,
     * 70 kg), battery 80 %.
     */
    public static final String INFO = "GET,0,1,25,1|240|280,0|1|8000|1|175|70,1|1,30,1,1,80,0,W1,0,0";

    public final ScreenFlow flow = new ScreenFlow();
    /** The pedometer texts the watch received (without the SDK header), in order. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    /** Every message the watch received whole, as "controller tag: text". */
    public final List<String> messages = Collections.synchronizedList(new ArrayList<>());
    /**
     * Each entry is removed when used, so an answer serves one request.
     */
    private final Map<String, List<String>> answers = Collections.synchronizedMap(new HashMap<>());
    /**
     * By default, texts not in the table get no reply.
     */
    private Function<String, List<String>> rule = text -> null;
    private ServiceController<BluetoothLeService> service;

    public MtkRun() throws Exception {
        // The scan and the pedometer controller keep the context of the application that first
        // asked for them (the scan its adapter, the controller the phone's media keys); an earlier
        // test in this sandbox had another application.
        for (Class<?> singleton : new Class<?>[]{BleScanManager.class, ExcdController.class}) {
            // Expects a static field named "instance"; a rename fails here with
            // NoSuchFieldException.
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Set before any screen or service starts, so the app finds Bluetooth on, LE present,
        // location granted and GPS on from the outset.
        shadowOf(adapter).setEnabled(true);
        shadowOf(flow.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(flow.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(flow.app().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Scan results for ADDRESS carry NAME.
        shadowOf(adapter.getRemoteDevice(ADDRESS)).setName(NAME);
        answer("GET,0", INFO);
        // onSend reads the answer table, which already holds the reply to GET,0 here; close() sets
        // this back to null.
        x.setResponder(this::onSend);
    }

    /** The watch answers this pedometer text (once) with these. */
    public void answer(String request, String... replies) {
        // A later answer for the same request replaces one not yet used.
        answers.put(request, Arrays.asList(replies));
    }

    /** The watch answers the pedometer texts its table does not hold with what this gives. */
    public void answerOthers(Function<String, List<String>> rule) {
        // Replaces any earlier rule; a null result leaves the text unanswered.
        this.rule = rule;
    }

    /** The watch sends this pedometer text by itself. */
    public void watchSends(String text) {
        // Then one second of main-looper time, so the app has handled it before the caller checks.
        x.u().watchSends(pedometer(text));
        idle(1);
    }

    /** The watch goes out of reach. */
    public void linkLost() {
        // Two seconds, as after the connect in pairedMain, for the app to react.
        x.u().linkLost();
        idle(2);
    }

    private static byte[] pedometer(String text) {
        // Header, then the text's length in chars, then the text: "GET,0" gives "CMD_PEDOMETER
        // cmd_pedometer 0 0 5 GET,0". Uses the platform default charset.
        return ("CMD_PEDOMETER cmd_pedometer 0 0 " + text.length() + " " + text).getBytes();
    }

    private List<byte[]> onSend(String tag, byte[] message) {
        String whole = new String(message);
        // Every message is logged, pedometer or not.
        messages.add(tag + ": " + whole);
        // Other controllers' messages get no reply.
        if (!whole.startsWith("CMD_PEDOMETER cmd_pedometer ")) {
            return null;
        }
        // Limit 6 keeps spaces in the text: field 5 is everything after the length.
        String text = whole.split(" ", 6)[5];
        received.add(text);
        // The table is consulted before the rule, and each table entry answers once.
        List<String> replies = answers.remove(text);
        if (replies == null) {
            replies = rule.apply(text);
        }
        if (replies == null) {
            return null;
        }
        List<byte[]> out = new ArrayList<>();
        for (String reply : replies) {
            out.add(pedometer(reply));
        }
        return out;
    }

    /** The main screen, as the launcher opens it, with the Bluetooth service the app started. */
    public Activity main() {
        Activity main = flow.main();
        // Runs the service the launch asked for before any scan can start.
        serve();
        return main;
    }

    /**
     * The main screen of a user who bound this watch before: the app starts, its service looks for
     * the watch, finds it advertising, connects, and the watch's info completes the handshake.
     */
    public Activity pairedMain() {
        BleBase bound = new BleBase();
        bound.setAddress(ADDRESS);
        bound.setName(NAME);
        bound.setMtkDevice(true);
        // Saved before the app starts, so it comes up with a bound watch to look for.
        flow.app().getBleSpUtils().saveBindingDevice(bound);
        Activity main = main();
        // The connect waits until the watch is seen; two seconds of looper time then let the
        // handshake finish.
        advertise();
        idle(2);
        return main;
    }

    /** The device tab of the main screen, opened. */
    public View deviceTab(Activity main) {
        // flow.idle() lets the fragment settle before it is looked up.
        main.findViewById(R.id.secondTab).performClick();
        flow.idle();
        return fragment(main, MainDeviceFragment.class).getView();
    }

    /** The main screen's page of this class. */
    public <T extends Fragment> T fragment(Activity main, Class<T> cls) {
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
        }
        // Fails the test rather than returning null.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Runs the service with the intents the app started it with since the last call. */
    public void serve() {
        Intent intent;
        while ((intent = shadowOf(flow.app()).getNextStartedService()) != null) {
            // Other services the app starts are dropped, not run.
            if (!BluetoothLeService.class.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            // One service instance for the whole run; later intents reach it as further start
            // commands.
            if (service == null) {
                service = Robolectric.buildService(BluetoothLeService.class, intent).create();
            }
            // The start id is 1 on every call.
            service.withIntent(intent).startCommand(0, 1);
        }
        flow.idle();
    }

    /**
     * The watch advertises service 0x0D02 once to every LE scan running, after waiting for one to
     * start: the scans start from timer threads, in real time (the service's scan for the bound
     * watch pauses 5 s in each 22).
     */
    public void advertise() {
        Set<ScanCallback> callbacks = scans();
        // Up to 3000 waits of 20 ms, about a minute of real time, idling the main looper after
        // each.
        for (int i = 0; i < 3000 && callbacks.isEmpty(); i++) {
            sleep();
            shadowOf(Looper.getMainLooper()).idle();
            callbacks = scans();
        }
        if (callbacks.isEmpty()) {
            throw new AssertionError("no scan running");
        }
        // A single result, delivered once to each callback found.
        ScanResult result = new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS),
                record(new byte[]{0x02, 0x01, 0x06, 0x03, 0x03, 0x02, 0x0D}), -60, 0L);
        for (ScanCallback callback : callbacks) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        flow.idle();
    }

    private static Set<ScanCallback> scans() {
        return shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks();
    }

    private static ScanRecord record(byte[] advertised) {
        try {
            // ScanRecord.parseFromBytes is hidden from the SDK stubs; the platform builds records with it.
            return (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, (Object) advertised);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the wait loop goes on.
            Thread.currentThread().interrupt();
        }
    }

    /** The text of the last toast shown (the app's toasts are views of their own). */
    public String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast was shown or its view holds no TextView.
        TextView text = toast == null ? null : flow.first(toast.getView(), TextView.class);
        return text == null ? null : text.getText().toString();
    }

    public BluetoothLeService service() {
        // Call only after serve() has built the service; before that the field is null.
        return service.get();
    }

    /**
     * Advances the main looper's clock by this many seconds and runs what falls due.
     */
    public void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The pedometer texts received that start with this. */
    public List<String> receivedStartingWith(String prefix) {
        List<String> out = new ArrayList<>();
        for (String text : received) {
            if (text.startsWith(prefix)) {
                out.add(text);
            }
        }
        // A snapshot: texts received later do not appear in it, and it cannot be changed.
        return Collections.unmodifiableList(out);
    }

    public void close() {
        // Screens first, then the service, then a second for what they post; the responder is
        // cleared last, so the watch still answers during teardown.
        flow.close();
        if (service != null) {
            // Null when no step ran serve().
            service.destroy();
        }
        idle(1);
        x.setResponder(null);
    }
}
