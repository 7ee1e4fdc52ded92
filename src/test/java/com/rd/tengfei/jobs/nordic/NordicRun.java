package com.rd.tengfei.jobs.nordic;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.main.AppNotificationListenerService;
import com.rd.rdbluetooth.main.BleServiceLauncher;
import com.rd.rdbluetooth.main.BluetoothLeService;
import com.rd.rdnordic.ble.Crc8Utils;
import com.rd.rdnordic.standin.StandInNordicWatch;
import com.rd.tengfei.ScreenFlow;
import com.rd.tengfei.application.RDApplication;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A run of the app with a Nordic watch on the stand-in: the app started from its launcher, the
 * Bluetooth service run from what the app sends it through BleServiceLauncher, and the watch's
 * side of the link (frames it sends, frames it received).
 */
public class NordicRun {

    public static final String ADDRESS = "C0:11:22:33:44:55";
    /** Watch info name: the firmware version text (type RW_W1, version V1.2, 2024-01-01). */
    public static final String FIRMWARE = "RW_W1_V1.2_A_20240101";

    public final ScreenFlow flow = new ScreenFlow();
    public final StandInNordicWatch watch;
    private ServiceController<BluetoothLeService> service;
    private ServiceController<AppNotificationListenerService> listener;
    private int startId;

    public NordicRun() {
        // Bluetooth is on and BLE supported before anything starts, so the app's checks find both.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        watch = new StandInNordicWatch(ADDRESS, "W1");
    }

    public RDApplication app() {
        return flow.app();
    }

    /** The main screen, as a user who agreed to the privacy policy before opens the app. */
    public Activity main() {
        Activity main = flow.main();
        idle();
        return main;
    }

    /**
     * The watch picked on the search screen: the app asks the service to connect (as that screen
     * does), the link comes up, and the watch answers the info request with its name (the firmware
     * text), platform 3 and this feature mask, then the battery request with 80%, not charging.
     */
    public void pair(int features) {
        BleBase base = new BleBase();
        base.setAddress(ADDRESS);
        base.setName("W1");
        base.setNordicDevice(true);
        BleServiceLauncher.sendConnect(app(), base);
        // Ten seconds let the link come up and the info request go out. answerInfo asserts that it
        // did.
        idle(10);
        answerInfo(features);
        answerBattery(80);
    }

    /** Answers the watch info request [01 03] with [01 04]: the firmware text, platform 3, the features. */
    public void answerInfo(int features) {
        assertNotNull("info requested", received(0x01, 0x03));
        byte[] name = FIRMWARE.getBytes();
        // Two header bytes, the name, the platform, three feature bytes and four trailing zeros.
        // With this 21-byte name that is 31 bytes.
        byte[] info = new byte[2 + name.length + 8];
        info[0] = 0x01;
        info[1] = 0x04;
        System.arraycopy(name, 0, info, 2, name.length);
        info[2 + name.length] = 3;
        // Only bits 0–23 of the mask go out, highest byte first. Bit 20 lands in this byte as
        // 0x10.
        info[3 + name.length] = (byte) (features >> 16);
        info[4 + name.length] = (byte) (features >> 8);
        info[5 + name.length] = (byte) features;
        sends(info);
    }

    /** The watch holds no records: it answers the full sync's count request with 0, which ends the sync. */
    public void syncNothing() {
        assertNotNull("sync requested", received(0x0A, 0x01));
        // Count 0 for kind 0x0F.
        sends(bytes(0x0A, 0x01, 0x0F, 0, 0));
    }

    /** Answers the battery request [04 0B]. */
    public void answerBattery(int level) {
        assertNotNull("battery requested", received(0x04, 0x0B));
        sends(bytes(0x04, 0x0B, level, 0));
    }

    /** Runs what the app does within this many seconds. */
    public void idle(int seconds) {
        // Time moves in 100 ms steps, ten per second. Start intents are handed over after each
        // step, so the service gets them during the wait.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            services();
        }
    }

    public void idle() {
        flow.idle();
        services();
    }

    /**
     * Hands the Bluetooth service the start intents the app sent it since the last call; the
     * notification listener the app starts is created as the system binds it once allowed.
     */
    public void services() {
        Intent intent;
        // Drains every pending start. Intents for other services are dropped.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (AppNotificationListenerService.class.getName().equals(intent.getComponent().getClassName())) {
                // The listener is created once and never gets a start command.
                if (listener == null) {
                    listener = Robolectric.buildService(AppNotificationListenerService.class, intent).create();
                }
                continue;
            }
            if (!BluetoothLeService.class.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            if (service == null) {
                // Created on the first intent. Every intent, the first included, then goes through
                // onStartCommand with a rising start id.
                service = Robolectric.buildService(BluetoothLeService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, ++startId);
            // Runs what the command posted before the next intent is handed over.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public BluetoothLeService service() {
        // Throws until an intent has reached the service.
        return service.get();
    }

    /** The notification listener the app started, or null. */
    public AppNotificationListenerService listener() {
        return listener == null ? null : listener.get();
    }

    /** The watch sends one frame (group, command, payload), in notifications of at most 20 bytes. */
    public void sends(byte[] data) {
        sends(false, data);
    }

    public void sends(boolean more, byte[] data) {
        // The 6-byte header is 0xED; 0xC0 when more follows, else 0x40 (they differ only in bit
        // 0x80); 0x00; the CRC-8 of the payload; and the payload length, high byte first. A
        // 14-byte payload makes one 20-byte notification.
        byte[] frame = concat(bytes(0xED, more ? 0xC0 : 0x40, 0x00, Crc8Utils.computeCrc8(data),
                data.length >> 8, data.length & 0xFF), data);
        // A 200-byte payload makes a 206-byte frame, sent as ten 20-byte chunks and one of 6.
        for (int i = 0; i < frame.length; i += 20) {
            watch.deliver(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20)));
        }
        // The app handles the frame before this returns.
        idle();
    }

    /** Every frame the watch received (group, command, payload), from its written chunks. */
    public List<byte[]> frames() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        for (byte[] chunk : watch.getWritten()) stream.write(chunk, 0, chunk.length);
        byte[] all = stream.toByteArray();
        List<byte[]> frames = new ArrayList<>();
        // Reads the same 6-byte header from the app's writes. Flags and CRC are not checked, and a
        // cut-off last frame is kept short. Fewer than 6 bytes left ends the loop.
        for (int at = 0; at + 6 <= all.length; ) {
            int length = ((all[at + 4] & 0xFF) << 8) | (all[at + 5] & 0xFF);
            frames.add(Arrays.copyOfRange(all, at + 6, Math.min(all.length, at + 6 + length)));
            at += 6 + length;
        }
        return frames;
    }

    /** The last frame of this group and command the watch received, or null. */
    public byte[] received(int group, int command) {
        byte[] found = null;
        for (byte[] frame : frames()) {
            // The casts make values from 0x80 up match the signed bytes the frame holds. The last
            // match wins.
            if (frame.length >= 2 && frame[0] == (byte) group && frame[1] == (byte) command) found = frame;
        }
        return found;
    }

    /** The payload (after group and command) of the last such frame. */
    public byte[] payload(int group, int command) {
        byte[] frame = received(group, command);
        return frame == null ? null : Arrays.copyOfRange(frame, 2, frame.length);
    }

    public void close() {
        // The watch goes away before the service stops, so stopping does not re-enter the link.
        for (BluetoothGatt gatt : shadowOf(watch.getDevice()).getBluetoothGatts()) {
            shadowOf(gatt).notifyDisconnection(ADDRESS);
        }
        // One second lets the disconnect callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        if (listener != null) listener.destroy();
        if (service != null) service.destroy();
        flow.close();
    }

    public static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        // Only the low 8 bits are kept, so 0xED and 150 become negative bytes.
        for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
        return out;
    }

    public static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
