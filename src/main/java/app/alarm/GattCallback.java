/*
 * Receives GATT events for the proximity link and turns them into state on the shared
 * ProximityService and into messages for its worker-thread handler. A connection change stores or
 * clears the service's gatt and address and posts message 0 carrying the new state. Service
 * discovery caches the link-loss and tx-power characteristics and posts message 1 when link loss
 * is supported. Each RSSI result, good or failed, schedules message 3 for the next read, so
 * polling keeps itself going.
 */
package app.alarm;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Message;
import android.util.Log;

import app.ble.event.GattEventDispatcher;
import app.ble.gatt.GattUuids;
import app.ble.gatt.StandardServiceUuids;

import java.util.UUID;

class GattCallback extends GattEventDispatcher {
    final ProximityService service;
    /**
     * Running sum, count and extremes of successful readings; minRssi starts at 0 and maxRssi at
     * -200, so the first real reading replaces both, and all four reset after every 100 readings.
     */
    private int rssiSum = 0;
    private int rssiCount = 0;
    private int minRssi = 0;
    private int maxRssi = -200;

    GattCallback(ProximityService pService) {
        this.service = pService;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Log.d("[BLE][PXP]ProximityProfileService", "[RSP]onCharacteristicChanged: ");
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        try {
            Log.d("[BLE][PXP]ProximityProfileService", "[RSP]onCharacteristicRead: ");
            if (characteristic != null) {
                UUID readCharUuid = characteristic.getUuid();
                // Only the tx power level is handled, read as a signed 8-bit value (format 33,
                // FORMAT_SINT8) at offset 0, so a raw byte of 246 gives -10.
                if (GattUuids.txPowerLevelUuid.equals(readCharUuid))
                    if (characteristic.getValue() != null)
                        this.service.onTxPowerRead(status, characteristic.getIntValue(33, 0));
                    else
                        Log.e("[BLE][PXP]ProximityProfileService", "characteristic.getValue() == null, Error");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        Log.d("[BLE][PXP]ProximityProfileService", "[RSP]onCharacteristicWrite: ");
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        Log.d("[BLE][PXP]ProximityProfileService", "[RSP]onConnectionStateChange, status = " + status + ", newState = " + newState);
        // On disconnect, clearing txPowerRead makes a later sampling run report failure until tx
        // power is read again.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            this.service.gatt = gatt;
            this.service.address = this.service.gatt.getDevice().getAddress();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            this.service.gatt = null;
            this.service.txPowerRead = false;
        }

        // The new state travels in arg1 of message 0 so ServiceHandler can compare it with the
        // previous state.
        Message msg = this.service.handler.obtainMessage(0, newState, 0);
        msg.sendToTarget();
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        Log.d("[BLE][PXP]ProximityProfileService", "[RSP]onDescriptorRead:");
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        Log.d("[BLE][PXP]ProximityProfileService", "[RSP]onDescriptorWrite: ");
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        int retryDelay;
        // Sampling polls every 200 ms; otherwise the configured retryDelay (500 ms by default)
        // sets the pace.
        if (this.service.sampling)
            retryDelay = 200;
        else
            retryDelay = this.service.config.retryDelay;
        // A failed read is not counted but still reschedules message 3, so one error does not stop
        // polling.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            Log.d("[BLE][PXP]ProximityProfileService", "mProximityClientCallback:onRssiRead fail, read again");
            Message msg = Message.obtain(this.service.handler, 3);
            this.service.handler.sendMessageDelayed(msg, retryDelay);
        } else {
            this.rssiSum += rssi;
            ++this.rssiCount;
            if (rssi < this.minRssi)
                this.minRssi = rssi;
            if (rssi > this.maxRssi)
                this.maxRssi = rssi;
            if (this.rssiCount == 100) {
                this.minRssi = 0;
                this.maxRssi = -200;
                this.rssiCount = 0;
                this.rssiSum = 0;
            }
            // The value goes out at once as message 4 (arg1 = rssi), and the next read is queued
            // as message 3 after retryDelay.
            this.service.handler.sendMessage(Message.obtain(this.service.handler, 4, rssi, 0));
            this.service.handler.sendMessageDelayed(Message.obtain(this.service.handler, 3), retryDelay);
        }
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        Log.d("[BLE][PXP]ProximityProfileService", "[RSP]onReliableWriteCompleted: ");
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        Log.d("[BLE][PXP]ProximityProfileService", "[RSP]onServicesDiscovered");
        // The service's stored gatt is used, so a discovery result arriving after a disconnect
        // cleared it is ignored.
        if ((status == BluetoothGatt.GATT_SUCCESS) && (this.service.gatt != null)) {
            BluetoothGattService ias = null;
            ias = this.service.gatt.getService(StandardServiceUuids.linkLossServiceUuid);
            BluetoothGattService txps = this.service.gatt.getService(StandardServiceUuids.txPowerServiceUuid);
            // A missing service leaves the cached characteristic null, which makes writeLinkLost
            // or readTxPower do nothing.
            if (ias != null)
                this.service.linkLostChar = ias
                        .getCharacteristic(GattUuids.alertLevelUuid);
            else {
                this.service.linkLostChar = null;
                Log.e("[BLE][PXP]ProximityProfileService", "not support linkLostService");
            }
            if (txps != null)
                this.service.txPowerChar = txps
                        .getCharacteristic(GattUuids.txPowerLevelUuid);
            else {
                this.service.txPowerChar = null;
                Log.e("[BLE][PXP]ProximityProfileService", "not support txPowerService");
            }

            // Message 1 runs link-loss setup and the tx-power read, whose result starts RSSI
            // polling.
            if (ias != null) {
                Log.d("[BLE][PXP]ProximityProfileService", "start SET_LINK_LOST");
                Message msg = Message.obtain(this.service.handler, 1);
                this.service.handler.sendMessage(msg);
            } else
                Log.e("[BLE][PXP]ProximityProfileService", "onServicesDiscovered, not support Link lost");
        }
    }
}
