/*
 * Unpacks each message DeviceHub posts back into the matching dispatcher callback, on the looper
 * the handler was built with.
 */
package app.ble.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the dispatcher's callbacks on its looper; what is the event code and obj the GattEvent.
 */
class GattEventHandler extends Handler {
    final GattEventDispatcher dispatcher;

    GattEventHandler(GattEventDispatcher dispatcher, Looper looper) {
        super(looper);
        this.dispatcher = dispatcher;
    }

    @Override
    public void handleMessage(Message msg) {
        GattEvent e = (GattEvent) msg.obj;
        // The value slot means newState for 1001 and RSSI for 3001; codes not listed here are
        // dropped silently.
        switch (msg.what) {
            case 1001:
                // For a connect, DeviceHub built the event with value STATE_CONNECTED, so this
                // call receives it as newState.
                dispatcher.onConnectionStateChange(e.getGatt(), e.status, e.value);
                break;
            case 1002:
                dispatcher.onServicesDiscovered(e.getGatt(), e.status);
                break;
            case 2001:
                dispatcher.onCharacteristicRead(e.getGatt(), e.getCharacteristic(), e.status);
                break;
            case 2002:
                dispatcher.onCharacteristicWrite(e.getGatt(), e.getCharacteristic(), e.status);
                break;
            case 2003:
                dispatcher.onCharacteristicChanged(e.getGatt(), e.getCharacteristic());
                break;
            case 2011:
                dispatcher.onDescriptorRead(e.getGatt(), e.getDescriptor(), e.status);
                break;
            case 2012:
                dispatcher.onDescriptorWrite(e.getGatt(), e.getDescriptor(), e.status);
                break;
            case 3001:
                // Argument order swaps back: value goes in as the RSSI and status comes last,
                // matching how DeviceHub packed onReadRemoteRssi.
                dispatcher.onReadRemoteRssi(e.getGatt(), e.value, e.status);
                break;
            case 4001:
                dispatcher.onMtuChanged(e.getGatt(), e.status);
                break;
        }
    }
}
