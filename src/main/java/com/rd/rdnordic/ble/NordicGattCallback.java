/*
 * Drives one BLE connection through delayed handler steps: connectDevice schedules connectGatt
 * after 500 ms (1007), a matching connect schedules service discovery after 1 s (1001), discovery
 * enables notifications, hands the gatt to the write queue and schedules an MTU request after 1 s
 * (1009), and the MTU result or its timeout marks the link Authenticated (1005). Notifications are
 * parsed by NordicParser and passed to the ConnectListener, and write completions advance the
 * shared GattWriteQueue. Connect, disconnect and discovery callbacks first check by address that
 * the gatt belongs to the bound device and close any other.
 */
package com.rd.rdnordic.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rd.rdnordic.NordicUuids;
import com.rd.rdnordic.model.ConnectionState;
import com.rd.rdnordic.listener.ConnectListener;
import com.rd.rdnordic.ruwatchdial.RuWatchPushUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.NumberUtils;

import java.lang.ref.WeakReference;

@SuppressLint("NewApi")
public class NordicGattCallback extends BluetoothGattCallback {

    /**
     * Payload bytes per write: the ATT MTU minus its 3-byte header, kept within 20..206.
     */
    private int mtuSize = 20;
    /**
     * True from connectDevice until the first matching connect; a drop while it is set schedules a
     * reconnect instead of reporting Disconnect.
     */
    private boolean binding = false;
    private GattEventHandler handler;
    private ConnectListener listener;
    private NordicParser dataParser;
    private GattWriteQueue writeQueue;
    private BluetoothGatt gatt;
    private BluetoothDevice device;

    private ConnectionState state;

    public NordicGattCallback(Context context, ConnectListener nordicDataListener) {
        this.listener = nordicDataListener;
        // The handler runs on the constructing thread's looper and holds the context weakly.
        this.handler = new GattEventHandler(Looper.myLooper(), context);
        this.writeQueue = GattWriteQueue.getInstance();

        this.dataParser = new NordicParser(context, nordicDataListener);
        dataParser.setPushListener(RuWatchPushUtils.getInstance());
        dataParser.setConnectListener(NordicFileSender.getInstance());
    }

    /**
     * Returns only the result of setCharacteristicNotification; the descriptor write that turns on
     * notifications at the device is sent but its result is not checked.
     */
    private Boolean enableNotifications() {
        BluetoothGattService service = gatt.getService(NordicUuids.secondUuid);
        if (service == null) {
            LogUtils.d("NordicService=null");
            return false;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(NordicUuids.fourthUuid);
        if (characteristic == null) {
            LogUtils.d("TxPowerLevel=null");
            return false;
        }
        Boolean enabled = gatt.setCharacteristicNotification(characteristic, true);
        if (NordicUuids.fourthUuid.equals(characteristic.getUuid())) {
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(NordicUuids.firstUuid);
            // Notification is chosen over indication when the characteristic supports both.
            if((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            } else if((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            }
            gatt.writeDescriptor(descriptor);
        }
        return enabled;
    }

    /**
     * A callback that arrives before this.gatt is set, or without an address on either side,
     * counts as foreign.
     */
    private boolean isSameDevice(BluetoothGatt gatt) {
        if (this.gatt == null || gatt == null) {
            return false;
        }
        BluetoothDevice bindDevice = this.gatt.getDevice();
        BluetoothDevice sysDevice = gatt.getDevice();
        if (bindDevice == null || sysDevice == null) {
            return false;
        }
        String bindAddress = bindDevice.getAddress();
        String sysAddress = sysDevice.getAddress();
        if (NumberUtils.isEmpty(bindAddress) || NumberUtils.isEmpty(sysAddress)) {
            return false;
        }
        return bindAddress.equals(sysAddress);
    }

    //请求更改MTU
    private void requestMtuAndWait() {
        // Asks for 209 bytes; if the request is accepted, onMtuChanged has up to 3 s to reschedule
        // step 1005, otherwise Authenticated follows after 1 s.
        boolean isMtu = false;
        if (gatt != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int mtu = 209;
            isMtu = gatt.requestMtu(mtu);
            LogUtils.d("oo- requestMtu  = " + isMtu);
        }
        long time = isMtu ? 3000L : 1000L;
        handler.removeMessages(1005);
        handler.sendEmptyMessageDelayed(1005, time);
    }

    /**
     * Repeated states are not reported again, so the listener sees each transition once.
     */
    private void setState(ConnectionState nordicState) {
        if (state != nordicState) {
            LogUtils.w("oo- nordicState=" + nordicState);
            state = nordicState;
            listener.onConnectState(state);
        }
    }

    /**
     * Null devices and empty addresses fail at once; otherwise the connection itself starts on the
     * handler 500 ms later.
     */
    public void connectDevice(BluetoothDevice device) {
        if (device == null) {
            setState(ConnectionState.Authenticated_fail);
            return;
        }
        String address = device.getAddress();
        if (NumberUtils.isEmpty(address)) {
            setState(ConnectionState.Authenticated_fail);
            return;
        }
        this.device = device;
        binding = true;
        handler.removeMessages(1007);
        handler.sendEmptyMessageDelayed(1007, 500L);
    }

    public void discoverServices() {
        if (gatt != null) {
            boolean discoverServices = gatt.discoverServices();
            // If discovery cannot start, the link is dropped.
            if (!discoverServices) {
                gatt.disconnect();
            }
        }
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    /**
     * Resets the write queue and closes the parser before disconnecting.
     */
    public void release(){
        writeQueue.reset();
        dataParser.close();
        disconnect();
    }

    public void disconnect() {
        binding = false;
        // Taken out of the field first: the disconnect callback may call this again from inside
        // gatt.disconnect().
        BluetoothGatt current = gatt;
        if (current != null) {
            gatt = null;
            current.disconnect();
            current.close();
            // Passing null also discards every queued packet and pending retry in the write queue.
            writeQueue.attachGatt(null);
        }
        // Cancels every pending step, including a scheduled reconnect, and always ends in Unbind.
        handler.removeCallbacksAndMessages(null);
        setState(ConnectionState.Unbind);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        listener.onResponse(dataParser.parseBytes(characteristic.getValue()));
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        // The status is passed through; the queue removes its head only on GATT_SUCCESS.
        writeQueue.onWriteComplete(status, characteristic);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        LogUtils.i("oo- BLE连接状态"
                + "   isBinding:" + binding
                + "   status:" + status
                + "   newState:" + newState
        );
        // Example: a matching disconnect during the first connect (binding true) calls
        // gatt.connect after 1 s; once connected, binding is false and a later drop reports
        // Disconnect without reconnecting.
        switch (newState) {
            case BluetoothProfile.STATE_CONNECTED:
                if (isSameDevice(gatt)) {
                    binding = false;
                    setState(ConnectionState.Connected);
                    handler.removeMessages(1001);
                    handler.sendEmptyMessageDelayed(1001, 1000L);
                } else {
                    gatt.disconnect();
                    gatt.close();
                }
                break;
            case BluetoothProfile.STATE_DISCONNECTED:
                if (isSameDevice(gatt)) {
                    if (binding) {
                        handler.removeMessages(1008);
                        handler.sendEmptyMessageDelayed(1008, 1000L);
                    } else {
                        setState(ConnectionState.Disconnect);
                    }
                } else {
                    gatt.close();
                }
                break;
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Examples: MTU 23 gives 20, 185 gives 182, 247 gives 206, and a failed exchange gives
            // 20; the write queue's chunk size follows.
            if (mtu <= 23) {
                mtuSize = 20;
            } else if (mtu > 209) {
                mtuSize = 206;
            } else {
                mtuSize = mtu - 3;
            }
        } else {
            mtuSize = 20;
        }
        writeQueue.setMtuSize(mtuSize);
        LogUtils.d("oo- onMtuChanged support mtu size = " + mtuSize);
        // The MTU callback moves the Authenticated step to 1 s from now, replacing the longer wait
        // set by requestMtuAndWait.
        handler.removeMessages(1005);
        handler.sendEmptyMessageDelayed(1005, 1000L);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        LogUtils.w("oo- onServicesDiscovered()");
        if (isSameDevice(gatt)) {
            Boolean enabled = enableNotifications();
            // A failed enable disconnects and stops here, so no later step is scheduled.
            if (!enabled) {
                disconnect();
                return;
            }
            setState(ConnectionState.ServicesDiscovered);
            // The queue can resolve its service and characteristic only now that discovery has
            // finished.
            writeQueue.setGatt(gatt);
            handler.removeMessages(1009);
            handler.sendEmptyMessageDelayed(1009, 1000L);
        } else {
            gatt.disconnect();
            gatt.close();
        }
    }

    private class GattEventHandler extends Handler {
        WeakReference<Context> contextRef;

        public GattEventHandler(Looper looper, Context context) {
            super(looper);
            contextRef=new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Context context=contextRef.get();
            // Steps are dropped once the context has been garbage-collected.
            if (context==null)return;
            int what = msg.what;
            switch (what) {
                case 1001: //服务发现
                    discoverServices();
                    break;
                case 1005:
                    setState(ConnectionState.Authenticated);
                    break;
                case 1007:
                    if (gatt != null) {
                        // Any earlier gatt is closed before a new one is opened for the bound
                        // device, without auto-connect.
                        gatt.close();
                    }
                    gatt=device.connectGatt(context, false, NordicGattCallback.this);
                    // Swapping in the new gatt also empties the write queue.
                    writeQueue.attachGatt(gatt);
                    setState(ConnectionState.Connecting);
                    break;
                case 1008://通过等连接时.重连
                    if (gatt != null) {
                        LogUtils.w("oo- hanReconnect");
                        // Reconnects on the same gatt object instead of opening a new one.
                        gatt.connect();
                    }
                    break;
                case 1009: //请求更改MTU
                    requestMtuAndWait();
                    break;
            }
        }
    }

}
