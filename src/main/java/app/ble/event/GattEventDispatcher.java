/*
 * Decides which GATT events pass, by a numeric event code and, for characteristic and descriptor
 * events, by whether the target's UUID is among those registered. accept() holds the whole
 * decision: some codes always pass, and others depend on the UUID set filled through addUuids or
 * on the allowed and accepted flags. The on* callbacks are empty hooks, and getHandler returns
 * null until createHandler has run.
 */
package app.ble.event;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.TreeSet;
import java.util.UUID;

public class GattEventDispatcher {
    /**
     * Only grows: addUuids adds entries and nothing in this class removes them.
     */
    private TreeSet registeredUuids;
    /**
     * Returned by accept for code 3001; false until setAllowed changes it.
     */
    private boolean allowed;
    /**
     * Returned by accept for code 4001; starts false.
     */
    private boolean accepted;
    private Handler handler;

    public GattEventDispatcher() {
        registeredUuids = new TreeSet<>();
        allowed = false;
        accepted = false;
        handler = null;
    }

    public final void addUuids(TreeSet set) {
        registeredUuids.addAll(set);
    }

    public final void setAllowed(boolean bl) {
        allowed = bl;
    }

    public final Handler getHandler() {
        return this.handler;
    }

    /**
     * Each call replaces the previous handler with one bound to the given looper and given this
     * dispatcher.
     */
    public final void createHandler(Looper looper) {
        handler = new GattEventHandler(this, looper);
    }

    /**
     * Does nothing here; like the other on* hooks, a subclass may override it.
     */
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }

    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
    }

    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    }

    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    }

    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
    }

    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
    }

    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
    }

    public void onMtuChanged(BluetoothGatt gatt, int status) {
    }

    /**
     * Returns true for 1001 and 1002. For 2011 and 2012 it returns true only when the event's
     * descriptor UUID equals a registered entry, and for 2001 to 2003 the same test applies to the
     * characteristic's UUID. Code 3001 gives the allowed flag and 4001 the accepted flag; any
     * other code, or a null descriptor, characteristic or UUID, gives false. Example: code 2002
     * with a characteristic whose UUID was added through addUuids returns true, while the same
     * UUID under code 2005 returns false.
     */
    public final boolean accept(int code, GattEvent event) {
        if (code == 1001 || code == 1002) {
            return true;
        } else if (code == 2011 || code == 2012) {
            BluetoothGattDescriptor descriptor = event.getDescriptor();
            if (descriptor != null) {
                UUID uuid = descriptor.getUuid();
                if (uuid == null) {
                    return false;
                } else {
                    Iterator iterator = this.registeredUuids.iterator();
                    // Stops with true at the first equal entry and false when entries run out, so
                    // an empty set rejects every UUID.
                    do {
                        if (!iterator.hasNext()) {
                            return false;
                        }
                    } while (!uuid.equals(iterator.next()));

                    return true;
                }
            } else {
                return false;
            }
        } else if (code != 3001) {
            if (code != 4001) {
                switch (code) {
                    case 2001:
                    case 2002:
                    case 2003:
                        BluetoothGattCharacteristic ch = event.getCharacteristic();
                        if (ch != null) {
                            UUID uuid = ch.getUuid();
                            if (uuid == null) {
                                return false;
                            } else {
                                Iterator iterator = this.registeredUuids.iterator();
                                do {
                                    if (!iterator.hasNext()) {
                                        return false;
                                    }
                                } while (!uuid.equals(iterator.next()));

                                return true;
                            }
                        } else {
                            return false;
                        }
                    default:
                        return false;
                }
            } else {
                return this.accepted;
            }
        } else {
            // The returned gatt is discarded, so the result depends only on allowed.
            event.getGatt();
            return this.allowed;
        }
    }

    public final void onGattClosed(BluetoothGatt gatt) {
    }
}
