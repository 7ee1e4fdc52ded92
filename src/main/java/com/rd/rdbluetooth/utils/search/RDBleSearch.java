package com.rd.rdbluetooth.utils.search;

import android.content.Context;

/**
 * The screens' scan: joins the shared BleScanManager cycle with one callback and leaves it again.
 * startScan/stopScan and startSearch/stopSearch are the same scan under the names the screens use.
 */
public class RDBleSearch {
    private BleScanManager scanManager;
    private BleSearchCallback callback;

    public RDBleSearch(Context context) {
        scanManager = BleScanManager.getInstance(context);
    }

    public void startScan(BleSearchCallback callback) {
        // Only the latest callback is remembered, and stopScan removes just that one.
        this.callback = callback;
        scanManager.addListener(callback);
    }

    public void stopScan() {
        if (callback != null) {
            // The field is not cleared, so calling stopScan again removes the same callback again.
            scanManager.removeListener(callback);
        }
    }

    public void startSearch(BleSearchCallback callback) {
        startScan(callback);
    }

    public void stopSearch() {
        stopScan();
    }
}
