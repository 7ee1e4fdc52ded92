/*
 * Brings the app's Nordic link to a connected StandInNordicWatch for screen tests. It connects the
 * callback, lets ten seconds of looper time pass, posts the device event, then clears what the
 * watch has received so far. Callers such as QrCodeActivityTest can then read watch.getWritten()
 * from index 0 as their own frames.
 */
package com.rd.tengfei.ui.setting;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.ble.BleStatus;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdnordic.ble.NordicGattCallback;
import com.rd.rdnordic.device.data.NordicBaseBean;
import com.rd.rdnordic.listener.ConnectListener;
import com.rd.rdnordic.model.ConnectionState;
import com.rd.rdnordic.standin.StandInNordicWatch;

import java.time.Duration;

/**
 * For the screen tests: the app's Nordic link connected to a stand-in watch, and the
 * authenticated device event the app keeps, as the service would post it.
 */
public class ConnectedNordicWatch {

    public static StandInNordicWatch connect(Context context, String address) {
        StandInNordicWatch watch = new StandInNordicWatch(address, "W1");
        // Both callbacks are empty; tests look at the frames the watch received instead.
        new NordicGattCallback(context, new ConnectListener() {
            @Override
            public void onConnectState(ConnectionState connectionState) {
            }

            @Override
            public void onResponse(NordicBaseBean response) {
            }
        }).connectDevice(watch.getDevice());
        // idleFor moves the main looper clock on, so delayed steps of the connection also run, not
        // just the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        BleBase base = new BleBase();
        base.setAddress(address);
        base.setNordicDevice(true);
        BleStatus status = new BleStatus();
        status.setState(3);
        EventUtils.post(new ChangesDeviceEvent(base, status));
        shadowOf(Looper.getMainLooper()).idle();
        // Frames written while connecting and during the device event are dropped here.
        watch.getWritten().clear();
        return watch;
    }
}
