/*
 * Callbacks for sync start, progress as current of total, and end.
 */
package com.rd.rdnordic.listener;

public interface SyncListener {
    void onSyncStart();

    void onSyncProgress(int current, int total);

    void onSyncEnd();

}
