/*
 * Builds a ten-byte time value in a GATT characteristic from stored fields: the year as uint16 at
 * byte 0, then month, day, hours, minutes, seconds, day of week, fraction256 and adjust reason as
 * one byte each at bytes 2 to 9. The setters only store and log values and always return true;
 * writeTo then copies everything into the characteristic. setDateTime must be called before
 * writeTo, since dateTime starts null.
 */
package app.time.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import org.joda.time.DateTime;

class CurrentTimeCharacteristic extends BitMask {

    private static final String LOG_TAG = "CurrentTime";

    /**
     * Offsets are cumulative byte widths: the year takes 2 bytes, so month is at 2, day 3, hours
     * 4, minutes 5, seconds 6, day of week 7, fraction 8 and adjust reason 9.
     */
    static final int MONTH_OFFSET = mask(BluetoothGattCharacteristic.FORMAT_UINT16);

    static final int DAY_OFFSET = MONTH_OFFSET + mask(BluetoothGattCharacteristic.FORMAT_UINT8);

    static final int HOURS_OFFSET = DAY_OFFSET + mask(BluetoothGattCharacteristic.FORMAT_UINT8);

    static final int MINUTES_OFFSET = HOURS_OFFSET + mask(BluetoothGattCharacteristic.FORMAT_UINT8);

    static final int SECONDS_OFFSET = MINUTES_OFFSET + mask(BluetoothGattCharacteristic.FORMAT_UINT8);

    static final int FIELD_BASE_OFFSET = SECONDS_OFFSET + mask(BluetoothGattCharacteristic.FORMAT_UINT8);

    static final int DAY_OF_WEEK_OFFSET = FIELD_BASE_OFFSET;

    static final int SPARE_OFFSET_A = DAY_OF_WEEK_OFFSET + mask(BluetoothGattCharacteristic.FORMAT_UINT8);

    static final int FRACTION_OFFSET = SPARE_OFFSET_A;

    static final int SPARE_OFFSET_B = FRACTION_OFFSET + mask(BluetoothGattCharacteristic.FORMAT_UINT8);

    static final int ADJUST_REASON_OFFSET = SPARE_OFFSET_B;

    private DateTime dateTime = null;
    private int dayOfWeek = 0;
    private int fraction256 = 0;
    private int adjustReason = 0;

    private boolean writeYear(BluetoothGattCharacteristic ch, int year) {
        return ch.setValue(year, BluetoothGattCharacteristic.FORMAT_UINT16, 0);
    }

    private boolean writeMonth(BluetoothGattCharacteristic ch, int month) {
        return ch.setValue(month, BluetoothGattCharacteristic.FORMAT_UINT8, MONTH_OFFSET);
    }

    private boolean writeDay(BluetoothGattCharacteristic ch, int day) {
        return ch.setValue(day, BluetoothGattCharacteristic.FORMAT_UINT8, DAY_OFFSET);
    }

    private boolean writeHours(BluetoothGattCharacteristic ch, int hours) {
        return ch.setValue(hours, BluetoothGattCharacteristic.FORMAT_UINT8, HOURS_OFFSET);
    }

    private boolean writeMinutes(BluetoothGattCharacteristic ch, int minutes) {
        return ch.setValue(minutes, BluetoothGattCharacteristic.FORMAT_UINT8, MINUTES_OFFSET);
    }

    private boolean writeSeconds(BluetoothGattCharacteristic ch, int seconds) {
        return ch.setValue(seconds, BluetoothGattCharacteristic.FORMAT_UINT8, SECONDS_OFFSET);
    }

    private boolean writeDayOfWeek(BluetoothGattCharacteristic ch, int dow) {
        return ch.setValue(dow, BluetoothGattCharacteristic.FORMAT_UINT8, DAY_OF_WEEK_OFFSET);
    }

    private boolean writeFraction256(BluetoothGattCharacteristic ch, int f256) {
        return ch.setValue(f256, BluetoothGattCharacteristic.FORMAT_UINT8, FRACTION_OFFSET);
    }

    private boolean writeAdjustReason(BluetoothGattCharacteristic ch, int ar) {
        return ch.setValue(ar, BluetoothGattCharacteristic.FORMAT_UINT8, ADJUST_REASON_OFFSET);
    }

    /**
     * Date fields are written from the highest offset down, seconds to year, and only the year
     * write's result is returned.
     */
    private boolean writeDateTime(BluetoothGattCharacteristic ch, DateTime dateTime) {
        writeSeconds(ch, dateTime.getSecondOfMinute());
        writeMinutes(ch, dateTime.getMinuteOfHour());
        writeHours(ch, dateTime.getHourOfDay());
        writeDay(ch, dateTime.getDayOfMonth());
        // Joda months run 1 to 12, so January encodes as 1.
        writeMonth(ch, dateTime.getMonthOfYear());
        return writeYear(ch, dateTime.getYear());
    }

    boolean setDayOfWeek(int dow) {
        Log.d(LOG_TAG, "setDayOfWeek: dow = " + dow);
        this.dayOfWeek = dow;
        return true;
    }

    boolean setFraction256(int f256) {
        Log.d(LOG_TAG, "setFraction256: fraction256 = " + f256);
        this.fraction256 = f256;
        return true;
    }

    boolean setAdjustReason(int ar) {
        Log.d(LOG_TAG, "setAdjustReason: ar = " + ar);
        this.adjustReason = ar;
        return true;
    }

    boolean setDateTime(DateTime dt) {
        Log.d(LOG_TAG, "setDateTime: dt = " + dt);
        this.dateTime = dt;
        return true;
    }

    /**
     * Writing adjust reason at offset 9 first matters. When the characteristic has no value yet,
     * Android's setValue allocates just enough bytes for that write and later refuses writes past
     * that length, so starting at the last byte sizes the value to all ten bytes. Only the year
     * write's result is returned, and a null dateTime throws.
     */
    boolean writeTo(BluetoothGattCharacteristic characteristic) {
        writeAdjustReason(characteristic, adjustReason);
        writeFraction256(characteristic, fraction256);
        writeDayOfWeek(characteristic, dayOfWeek);
        return writeDateTime(characteristic, dateTime);
    }
}
