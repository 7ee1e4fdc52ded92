/*
 * Single-method callback interface whose onDataChanged takes no arguments and returns nothing.
 */
package com.rd.rdbluetooth.utils;

public interface DataChangeListener {
    public void onDataChanged();
}
