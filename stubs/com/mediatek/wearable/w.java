// Stand-in for MediaTek's wearable SDK (not served): the connection listener of the manager x.
package com.mediatek.wearable;

import android.bluetooth.BluetoothDevice;

public interface w {
    /** The connection state moved from oldState to newState (0..6, see x.s()). */
    void a(int oldState, int newState);

    void b(BluetoothDevice device);

    /** The device held by the manager changed (null when it was cleared). */
    void c(BluetoothDevice device);

    void d(int mode);
}
