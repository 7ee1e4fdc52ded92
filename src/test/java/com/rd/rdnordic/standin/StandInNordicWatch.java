package com.rd.rdnordic.standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import com.rd.rdnordic.NordicUuids;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a Nordic-platform watch (replaces the real device on Robolectric's Bluetooth
 * shadows). It takes the GATT connection the app opens to its address, exposes the UART service
 * the app looks for (a write characteristic and a notify characteristic with its client
 * configuration descriptor), records every value the app writes, and delivers to the app the
 * notification values a run or test hands it. When told to advertise, it shows in the LE scans the
 * app runs. It answers nothing by itself.
 */
public class StandInNordicWatch {

    private final BluetoothDevice device;
    private final List<byte[]> written = new ArrayList<>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notifyCharacteristic;

    /**
     * The interceptor hands every GATT connection the app opens to this address to take(), so the
     * watch must exist before the app connects.
     */
    public StandInNordicWatch(String address, String name) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::take);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * Every value the app has written to the write characteristic, oldest first.
     */
    public List<byte[]> getWritten() {
        // This is the live list, so writes made after the call show up in it too.
        return written;
    }

    /**
     * Sends one notification on the notify characteristic, as the watch would.
     */
    public void deliver(byte[] value) {
        // Calling this before the app has connected throws a NullPointerException, because take()
        // is what sets both fields.
        notifyCharacteristic.setValue(value);
        app.onCharacteristicChanged(gatt, notifyCharacteristic);
    }

    /**
     * Advertises once, as the watch does while it waits for a phone: every LE scan the app runs now
     * sees it, with the UART service in its advertisement. Returns how many scans saw it.
     */
    public int advertise() {
        // Flags, then the complete list of 128-bit services (UUID bytes least significant first).
        byte[] advertisement = {0x02, 0x01, 0x06, 0x11, 0x07};
        // The 16 UUID bytes follow the 5 header bytes, making 21 in all. The low 64 bits come
        // first, then the high 64 bits, each least significant byte first.
        long low = NordicUuids.secondUuid.getLeastSignificantBits();
        long high = NordicUuids.secondUuid.getMostSignificantBits();
        byte[] data = new byte[advertisement.length + 16];
        System.arraycopy(advertisement, 0, data, 0, advertisement.length);
        for (int i = 0; i < 8; i++) {
            data[advertisement.length + i] = (byte) (low >> (8 * i));
            data[advertisement.length + 8 + i] = (byte) (high >> (8 * i));
        }
        ScanRecord record;
        try {
            // ScanRecord.parseFromBytes is hidden from the SDK stubs; the platform builds records with it.
            record = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, (Object) data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The callbacks are copied first, so an app that stops or starts a scan inside
        // onScanResult does not change the list being looped over. The count is of scans
        // registered at this moment.
        List<ScanCallback> scans = new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks());
        for (ScanCallback scan : scans) {
            // Every result carries the same signal strength of -60 and a timestamp of 0.
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, record, -60, 0L));
        }
        return scans.size();
    }

    /**
     * This runs on each connectGatt to the device. Each connection gets fresh characteristics, and
     * the fields are replaced, so deliver() always uses the latest connection.
     */
    private void take(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
        BluetoothGattService service = new BluetoothGattService(NordicUuids.secondUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(NordicUuids.thirdUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        notifyCharacteristic = new BluetoothGattCharacteristic(NordicUuids.fourthUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(NordicUuids.firstUuid,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notifyCharacteristic);
        // Discoverable, so the app's service discovery finds the UART service. Allowed, so the
        // app's request for notifications on the notify characteristic is accepted.
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notifyCharacteristic);

        // The shadow reports GATT events to this callback; it records the writes and passes every
        // event on to the app's own callback.
        app = shadowGatt.getGattCallback();
        // Events not overridden here fall to BluetoothGattCallback's empty defaults and never
        // reach the app.
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                // Copied, so later changes to the characteristic's value do not alter entries
                // already recorded.
                written.add(characteristic.getValue().clone());
                app.onCharacteristicWrite(g, characteristic, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                app.onMtuChanged(g, mtu, status);
            }
        });

        // The link comes up after connectGatt has returned, as on a phone.
        new Handler(Looper.getMainLooper()).post(() -> shadowGatt.notifyConnection(device.getAddress()));
    }
}
