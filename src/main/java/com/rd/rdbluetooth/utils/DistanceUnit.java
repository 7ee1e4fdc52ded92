package com.rd.rdbluetooth.utils;

/**
 * 单位: Metric / Imperial for distance, Celsius / Fahrenheit for temperature. getValue() is the
 * number sent to and read from the watch (1 = Imperial / Fahrenheit, 0 otherwise). BleSpUtils
 * stores the constant names.
 */
public enum DistanceUnit {
    /**
     * Metric and Celsius both send 0, and Imperial and Fahrenheit both send 1, so getValue cannot
     * tell distance from temperature. Renaming a constant breaks stored settings.
     */
    Metric(0),
    Imperial(1),
    Celsius(0),
    Fahrenheit(1);

    private final int value;

    DistanceUnit(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
