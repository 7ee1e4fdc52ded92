/*
 * Opens one GATT server for all registered providers and shares its events among them. start
 * gathers every provider's services into a queue, gives each provider the server, and adds only
 * the first service. Each onServiceAdded then adds the next, so services reach the stack one at a
 * time in provider order. Every server event is forwarded to the callbacks the providers return,
 * and stop detaches the providers before closing the server. Providers set after start get neither
 * the server nor a place in the queue until the next stop and start.
 */
package app.ble.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The shared GATT server: it opens with the services of every profile, adding them one at a time
 * as the stack confirms each, and passes every server event on to each profile's callback.
 */
class LeServer {
    private final Context context;
    private final BluetoothManager bluetoothManager;
    private final List<GattServerProvider> providers = new ArrayList<GattServerProvider>();
    /**
     * Services waiting to be added; emptied as each add is confirmed and cleared by start and
     * stop.
     */
    private final LinkedList<BluetoothGattService> pending = new LinkedList<BluetoothGattService>();
    BluetoothGattServer server = null;

    private final BluetoothGattServerCallback callback = new BluetoothGattServerCallback() {
        @Override
        public void onServiceAdded(int status, BluetoothGattService service) {
            Log.d("[refactorPxp][LeServer]", "onServiceAdded " + service.getUuid() + ", status = " + status);
            // The next add is issued whatever the status, so a failed service does not stall the
            // rest, and it is issued before the providers see this confirmation.
            addNextService();
            // callbacks() returns a fresh list built under the lock, so the loop runs outside it
            // while setServices may replace the providers.
            for (BluetoothGattServerCallback cb : callbacks()) {
                cb.onServiceAdded(status, service);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
            for (BluetoothGattServerCallback cb : callbacks()) {
                cb.onConnectionStateChange(device, status, newState);
            }
        }

        @Override
        public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset,
                                                BluetoothGattCharacteristic characteristic) {
            for (BluetoothGattServerCallback cb : callbacks()) {
                cb.onCharacteristicReadRequest(device, requestId, offset, characteristic);
            }
        }

        @Override
        public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId,
                                                 BluetoothGattCharacteristic characteristic, boolean preparedWrite,
                                                 boolean responseNeeded, int offset, byte[] value) {
            for (BluetoothGattServerCallback cb : callbacks()) {
                cb.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite, responseNeeded,
                        offset, value);
            }
        }

        @Override
        public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset,
                                            BluetoothGattDescriptor descriptor) {
            for (BluetoothGattServerCallback cb : callbacks()) {
                cb.onDescriptorReadRequest(device, requestId, offset, descriptor);
            }
        }

        @Override
        public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor,
                                             boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
            for (BluetoothGattServerCallback cb : callbacks()) {
                cb.onDescriptorWriteRequest(device, requestId, descriptor, preparedWrite, responseNeeded, offset,
                        value);
            }
        }

        @Override
        public void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute) {
            for (BluetoothGattServerCallback cb : callbacks()) {
                cb.onExecuteWrite(device, requestId, execute);
            }
        }

        @Override
        public void onNotificationSent(BluetoothDevice device, int status) {
            for (BluetoothGattServerCallback cb : callbacks()) {
                cb.onNotificationSent(device, status);
            }
        }

        @Override
        public void onMtuChanged(BluetoothDevice device, int mtu) {
            for (BluetoothGattServerCallback cb : callbacks()) {
                cb.onMtuChanged(device, mtu);
            }
        }
    };

    private LeServer(Context context, BluetoothManager bluetoothManager) {
        this.context = context;
        this.bluetoothManager = bluetoothManager;
    }

    /**
     * Null when the phone has no Bluetooth.
     */
    static LeServer create(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Both the manager and its adapter are needed; without either no server can be opened.
        if (manager == null || manager.getAdapter() == null) {
            Log.e("[refactorPxp][LeServer]", "no Bluetooth, no GATT server");
            return null;
        }
        return new LeServer(context, manager);
    }

    /**
     * Raw list of GattServerProvider, as InitThread builds it.
     */
    synchronized void setServices(List list) {
        // The old providers are dropped first, so an element that is not a GattServerProvider
        // throws part way and leaves only those before it.
        providers.clear();
        for (Object provider : list) {
            providers.add((GattServerProvider) provider);
        }
    }

    private synchronized List<BluetoothGattServerCallback> callbacks() {
        List<BluetoothGattServerCallback> list = new ArrayList<BluetoothGattServerCallback>();
        for (GattServerProvider provider : providers) {
            // A provider returning null gets no events.
            if (provider.getServerCallback() != null) {
                list.add(provider.getServerCallback());
            }
        }
        return list;
    }

    private synchronized void addNextService() {
        BluetoothGattService service = pending.poll();
        // An empty queue or a closed server ends the chain; after stop, a late onServiceAdded adds
        // nothing.
        if (service != null && server != null) {
            server.addService(service);
        }
    }

    synchronized void start() {
        // Already open: a second start adds nothing and keeps the current services.
        if (server != null) {
            return;
        }
        server = bluetoothManager.openGattServer(context, callback);
        // On failure server stays null, so a later start can try again.
        if (server == null) {
            Log.e("[refactorPxp][LeServer]", "openGattServer failed");
            return;
        }
        pending.clear();
        // Example: with provider A holding S1 and S2 and then provider B holding S3, the queue is
        // S1, S2, S3. S1 is added now, S2 when S1 is confirmed and S3 when S2 is; the confirmation
        // of S3 finds the queue empty.
        for (GattServerProvider provider : providers) {
            List services = provider.getLeServices();
            if (services != null) {
                for (Object service : services) {
                    pending.add((BluetoothGattService) service);
                }
            }
            // Each provider gets the server here, before any add is confirmed, so it can answer
            // requests as soon as its services appear.
            provider.setGattServer(server);
        }
        addNextService();
    }

    synchronized void stop() {
        if (server == null) {
            return;
        }
        // Providers are told first so none uses the server once it is closed.
        for (GattServerProvider provider : providers) {
            provider.setGattServer(null);
        }
        pending.clear();
        server.close();
        server = null;
    }
}
