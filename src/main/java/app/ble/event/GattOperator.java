package app.ble.event;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.LinkedList;

/**
 * Queues reads and writes, because a connection takes one at a time: the next request runs when
 * DeviceHub reports the previous one done, and a disconnect drops what is left.
 */
public class GattOperator {
    private static GattOperator instance;
    private final LinkedList<GattRequest> queue = new LinkedList<>();
    /**
     * busy is true while a request is in flight. next() sets it from whether it found one.
     */
    private boolean busy = false;

    private GattOperator() {
    }

    public static synchronized GattOperator getInstance() {
        if (instance == null) {
            instance = new GattOperator();
        }
        return instance;
    }

    public void readCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        add(new GattRequest(gatt, characteristic, 1));
    }

    public void writeCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        add(new GattRequest(gatt, characteristic, 2));
    }

    public void writeDescriptor(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
        add(new GattRequest(gatt, descriptor, 2));
    }

    /**
     * Local to the phone's stack, so it is not queued.
     */
    public void setCharacteristicNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        gatt.setCharacteristicNotification(characteristic, true);
    }

    /**
     * A request starts at once only when the queue is idle. Otherwise it waits for DeviceHub to
     * report the previous one done.
     */
    private synchronized void add(GattRequest request) {
        queue.add(request);
        if (!busy) {
            next();
        }
    }

    /**
     * On an empty queue busy becomes false, so the next add runs directly.
     */
    synchronized void next() {
        GattRequest request = queue.poll();
        busy = request != null;
        if (request != null) {
            request.execute();
        }
    }

    /**
     * A request in flight is forgotten too. Its late completion calls next() on an empty queue,
     * which only resets busy.
     */
    synchronized void clear() {
        queue.clear();
        busy = false;
    }
}
