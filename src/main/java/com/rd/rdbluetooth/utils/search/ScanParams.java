package com.rd.rdbluetooth.utils.search;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters and settings shared by the LE scans. No filter: every advertiser is reported, and the
 * scans sort them by name, address and advertised services themselves.
 */
public class ScanParams {

    /**
     * A new empty list is built on each call, so callers may change it freely.
     */
    public static List<ScanFilter> getScanFilters() {
        return new ArrayList<>();
    }

    public static ScanSettings getScanSettings() {
        // Low latency scans fastest, at the highest power use.
        return new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();
    }
}
