/*
 * Serves a GATT Current Time Service from a single shared instance. The constructor builds one
 * primary service with three characteristics, and the app takes the service list and server
 * callback from it. encode() rebuilds the current-time and local-time values from the phone clock
 * and default zone; it runs before each read of those two characteristics and on each change
 * passed to the listener, which then notifies the subscribed devices. Subscribers are the devices
 * that wrote the enable value to the current-time descriptor. They are shared under their own lock
 * and dropped on disconnect or when the server is cleared. Until setGattServer gives a server,
 * reads get no response and notifications are not sent.
 */
package app.time.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import app.ble.gatt.CccdUuids;
import app.ble.gatt.GattUuids;
import app.ble.gatt.StandardServiceUuids;

/**
 * The phone's Current Time Service: the watch reads the current time, local time and reference
 * time information, and subscribers are notified when the clock or zone is changed or a DST
 * change comes. Time changes are watched while the GATT server is up.
 */
public class CurrentTimeService {
    private static final String LOG_TAG = "DefaultTimeChangeObserver";
    /**
     * Created once by getInstance; the context passed on that first call is kept for all later
     * callers.
     */
    private static CurrentTimeService instance;
    private final Context context;
    /**
     * Holds the single service built in the constructor; getLeServices returns this list itself,
     * not a copy.
     */
    private final ArrayList<BluetoothGattService> services = new ArrayList<BluetoothGattService>();
    // 0x2a2b, the Current Time characteristic.
    final BluetoothGattCharacteristic currentTimeChar = new BluetoothGattCharacteristic(
            GattUuids.currentTimeUuid,
            BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ);
    /**
     * Read-only, with no notify property; encode refreshes its value before every read.
     */
    final BluetoothGattCharacteristic localTimeChar = new BluetoothGattCharacteristic(GattUuids.localTimeInfoUuid,
            BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
    /**
     * Its value is encoded once in the constructor and never again, so every read returns the same
     * bytes.
     */
    final BluetoothGattCharacteristic referenceTimeChar = new BluetoothGattCharacteristic(
            GattUuids.referenceTimeInfoUuid,
            BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
    /**
     * Reused builder: encode overwrites its fields on each call and then writes it into
     * currentTimeChar.
     */
    private final CurrentTimeCharacteristic currentTime = new CurrentTimeCharacteristic();
    private final LocalTimeInformationCharacteristic localTime = new LocalTimeInformationCharacteristic();
    /**
     * Every access is inside synchronized (subscribers), because GATT callbacks, the listener and
     * setGattServer all touch it.
     */
    private final Set<BluetoothDevice> subscribers = new HashSet<BluetoothDevice>();
    /**
     * A daemon timer, so its thread does not keep the process alive; the same timer carries each
     * DST task.
     */
    private final Timer timer = new Timer(true);
    TimerTask dstTask = null;
    /**
     * Non-null exactly while the time broadcasts are registered, which lets setGattServer avoid
     * registering twice.
     */
    private TimeChangeReceiver receiver = null;
    private BluetoothGattServer server = null;

    /**
     * Encodes the given time with the reason and notifies the subscribed watches.
     */
    final TimeChangeListener listener = new TimeChangeListener() {
        @Override
        public void notifyTimeChange(long timestamp, int reason) {
            Log.d(LOG_TAG, "notifyTimeChange: " + timestamp + ", reason = " + reason);
            // Encoding happens even without a server, so the stored values are current for later
            // reads.
            encode(timestamp, reason);
            // The field is read once into a local, so a concurrent setGattServer(null) cannot null
            // it in the middle of the loop.
            BluetoothGattServer gattServer = server;
            if (gattServer == null) {
                return;
            }
            synchronized (subscribers) {
                for (BluetoothDevice device : subscribers) {
                    // Passing false sends a notification, not an indication, so no confirmation is
                    // awaited from the device.
                    gattServer.notifyCharacteristicChanged(device, currentTimeChar, false);
                }
            }
        }
    };

    private final BluetoothGattServerCallback callback = new BluetoothGattServerCallback() {
        @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
            // A device that reconnects must write the descriptor again to get notifications.
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                synchronized (subscribers) {
                    subscribers.remove(device);
                }
            }
        }

        @Override
        public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset,
                                                BluetoothGattCharacteristic characteristic) {
            if (characteristic != currentTimeChar && characteristic != localTimeChar
                    && characteristic != referenceTimeChar) {
                return;
            }
            // Reference time information is fixed, so only the other two characteristics trigger a
            // fresh encode, with reason 0 for a plain read.
            if (characteristic != referenceTimeChar) {
                // encode writes both current and local time, so a read of either returns values
                // taken from the same instant.
                encode(System.currentTimeMillis(), 0);
            }
            respond(device, requestId, offset, characteristic.getValue());
        }

        @Override
        public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset,
                                            BluetoothGattDescriptor descriptor) {
            if (descriptor.getCharacteristic() != currentTimeChar) {
                return;
            }
            boolean subscribed;
            synchronized (subscribers) {
                subscribed = subscribers.contains(device);
            }
            // The answer comes from the subscriber set, not from a stored descriptor value, so it
            // also reflects removals on disconnect.
            respond(device, requestId, offset, subscribed ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }

        @Override
        public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor,
                                             boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
            if (descriptor.getCharacteristic() != currentTimeChar) {
                return;
            }
            synchronized (subscribers) {
                // Any value other than exactly the enable bytes, including null or the indication
                // value, unsubscribes the device.
                if (Arrays.equals(value, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                    subscribers.add(device);
                } else {
                    subscribers.remove(device);
                }
            }
            BluetoothGattServer gattServer = server;
            if (responseNeeded && gattServer != null) {
                // The written bytes are echoed back in the response.
                gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
            }
        }
    };

    private CurrentTimeService(Context context) {
        this.context = context;
        // The descriptor is added before the service is built, so it is part of the published
        // service.
        currentTimeChar.addDescriptor(new BluetoothGattDescriptor(CccdUuids.clientConfigDescriptorUuid,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        new ReferenceTimeInformationCharacteristic().encode(referenceTimeChar);
        // Gives the characteristics initial values before any read arrives.
        encode(System.currentTimeMillis(), 0);
        BluetoothGattService service = new BluetoothGattService(StandardServiceUuids.currentTimeServiceUuid,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(currentTimeChar);
        service.addCharacteristic(localTimeChar);
        service.addCharacteristic(referenceTimeChar);
        services.add(service);
    }

    /**
     * Static and synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized CurrentTimeService getInstance(Context context) {
        if (instance == null) {
            instance = new CurrentTimeService(context);
        }
        return instance;
    }

    /**
     * Current time and local time information of the moment in the phone's time zone.
     */
    private synchronized void encode(long timestamp, int reason) {
        // The default zone is looked up on each call, so a zone change takes effect at the next
        // encode.
        DateTimeZone zone = DateTimeZone.forTimeZone(TimeZone.getDefault());
        DateTime dateTime = new DateTime(timestamp, zone);
        currentTime.setDateTime(dateTime);
        currentTime.setDayOfWeek(dateTime.getDayOfWeek());
        // Milliseconds are scaled to 1/256 s: 500 ms gives 500*256/1000 = 128, and 999 ms gives
        // 255, the largest possible value.
        currentTime.setFraction256(dateTime.getMillisOfSecond() * 256 / 1000);
        currentTime.setAdjustReason(reason);
        currentTime.writeTo(currentTimeChar);
        int standardOffset = zone.getStandardOffset(timestamp);
        localTime.setCurrentState(standardOffset);
        // The DST offset is the total offset minus the standard one; for a zone at UTC+1 standard
        // and UTC+2 in summer it is 3,600,000 ms.
        localTime.setDstOffset(zone.getOffset(timestamp) - standardOffset);
        localTime.encode(localTimeChar);
    }

    /**
     * Sends the part of the value from offset onward: a 10-byte value read at offset 4 returns
     * bytes 4 to 9, and offset 10 returns an empty array.
     */
    private void respond(BluetoothDevice device, int requestId, int offset, byte[] value) {
        BluetoothGattServer gattServer = server;
        if (gattServer == null) {
            return;
        }
        // A null value, or an offset past the end, is answered with GATT_INVALID_OFFSET and no
        // data.
        if (value == null || offset > value.length) {
            gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_INVALID_OFFSET, offset, null);
            return;
        }
        gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset,
                Arrays.copyOfRange(value, offset, value.length));
    }

    public List getLeServices() {
        return services;
    }

    public BluetoothGattServerCallback getServerCallback() {
        return callback;
    }

    /**
     * With a server, time and zone changes and the DST timer are watched; without, they stop.
     */
    public synchronized void setGattServer(BluetoothGattServer bluetoothGattServer) {
        server = bluetoothGattServer;
        // Registration happens only when no receiver exists, so repeated calls with a server just
        // replace the server reference.
        if (server != null && receiver == null) {
            receiver = new TimeChangeReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            context.registerReceiver(receiver, filter);
            scheduleDstTimer();
        } else if (server == null && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
            cancelDstTimer();
            // Subscriptions are cleared so that a later server does not notify devices from the
            // old session.
            synchronized (subscribers) {
                subscribers.clear();
            }
        }
    }

    synchronized void cancelDstTimer() {
        if (dstTask != null) {
            dstTask.cancel();
            dstTask = null;
            // purge drops the cancelled task from the timer's queue.
            timer.purge();
        }
    }

    /**
     * Fires at the next DST change of the phone's zone; zones without one get no timer.
     */
    synchronized void scheduleDstTimer() {
        long now = System.currentTimeMillis();
        // Joda returns the same instant when no later transition exists, so the check below skips
        // zones without DST changes.
        long next = DateTimeZone.forTimeZone(TimeZone.getDefault()).nextTransition(now);
        if (next > now) {
            Log.d(LOG_TAG, "scheduleDstTimer: " + new Date(next));
            // The task gets this service so that it can act on it when the transition time comes.
            dstTask = new DstTimeoutTask(this);
            timer.schedule(dstTask, new Date(next));
        }
    }
}
