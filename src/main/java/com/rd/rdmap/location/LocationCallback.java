/*
 * Callback contract through which a finished location result is handed back to the caller.
 */
package com.rd.rdmap.location;

/**
 * 定位回调监听
 */
public interface LocationCallback {
    void onLocationResult(RDMapLocation location);
}
