/*
 * Encodes a four-byte reference time value: time source, accuracy, days since update and hours
 * since update as one unsigned byte each at offsets 0 to 3. Setters only store and log; encode
 * writes the stored values unchanged.
 */
package app.time.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

class ReferenceTimeInformationCharacteristic extends BitMask {

    /**
     * FORMAT_UINT8 contributes one byte per field, so accuracy sits at 1, days at 2 and hours at
     * 3; each base and named offset pair holds the same value.
     */
    private static final int TIME_SOURCE_OFFSET = mask(BluetoothGattCharacteristic.FORMAT_UINT8);
    private static final int ACCURACY_OFFSET = TIME_SOURCE_OFFSET;
    private static final int DAYS_BASE_OFFSET = ACCURACY_OFFSET + mask(BluetoothGattCharacteristic.FORMAT_UINT8);
    private static final int DAYS_SINCE_UPDATE_OFFSET = DAYS_BASE_OFFSET;
    private static final int HOURS_BASE_OFFSET = DAYS_SINCE_UPDATE_OFFSET + mask(BluetoothGattCharacteristic.FORMAT_UINT8);
    private static final int HOURS_SINCE_UPDATE_OFFSET = HOURS_BASE_OFFSET;

    /**
     * Until set, time source encodes as 0 and the other three fields as 0xff.
     */
    private int timeSource = 0;
    private int accuracy = 0xff;
    private int daysSinceUpdate = 0xff;
    private int hoursSinceUpdate = 0xff;

    private boolean writeTimeSource(BluetoothGattCharacteristic char_ref_time_info, int ts) {
        Log.d("ReferenceTimeInformation", "setTimeSource: ts = " + ts);
        return char_ref_time_info.setValue(ts, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
    }

    private boolean writeAccuracy(BluetoothGattCharacteristic char_ref_time_info, int accuracy) {
        Log.d("ReferenceTimeInformation", "setAccuracy: accuracy = " + accuracy);
        return char_ref_time_info.setValue(accuracy, BluetoothGattCharacteristic.FORMAT_UINT8, ACCURACY_OFFSET);
    }

    private boolean writeDaysSinceUpdate(BluetoothGattCharacteristic char_ref_time_info, int days) {
        Log.d("ReferenceTimeInformation", "setDaysSinceUpdate: days = " + days);
        return char_ref_time_info.setValue(days, BluetoothGattCharacteristic.FORMAT_UINT8, DAYS_SINCE_UPDATE_OFFSET);
    }

    private boolean writeHoursSinceUpdate(BluetoothGattCharacteristic char_ref_time_info, int hours) {
        Log.d("ReferenceTimeInformation", "setHoursSinceUpdate: hours = " + hours);
        // With FORMAT_UINT8 only the low byte of the value is stored, so 300 hours is written as
        // 44.
        return char_ref_time_info.setValue(hours, BluetoothGattCharacteristic.FORMAT_UINT8, HOURS_SINCE_UPDATE_OFFSET);
    }

    boolean setTimeSource(int timeSource) {
        Log.d("ReferenceTimeInformation", "setTimeSource: state = " + timeSource);
        this.timeSource = timeSource;
        return true;
    }

    boolean setAccuracy(int accuracy) {
        Log.d("ReferenceTimeInformation", "setAccuracy: accuracy = " + accuracy);
        this.accuracy = accuracy;
        return true;
    }

    boolean setDaysSinceUpdate(int daysSinceUpdate) {
        Log.d("ReferenceTimeInformation", "setDaysSinceUpdate: daysSinceUpdate = " + daysSinceUpdate);
        this.daysSinceUpdate = daysSinceUpdate;
        return true;
    }

    boolean setHoursSinceUpdate(int hoursSinceUpdate) {
        Log.d("ReferenceTimeInformation", "setHoursSinceUpdate: hoursSinceUpdate = " + hoursSinceUpdate);
        this.hoursSinceUpdate = hoursSinceUpdate;
        return true;
    }

    /**
     * Hours at offset 3 is written first so that, if the characteristic has no value yet, setValue
     * sizes it to cover all four bytes before the lower offsets are filled; the result returned is
     * only that of the time-source write.
     */
    boolean encode(BluetoothGattCharacteristic ch) {
        writeHoursSinceUpdate(ch, hoursSinceUpdate);
        writeDaysSinceUpdate(ch, daysSinceUpdate);
        writeAccuracy(ch, accuracy);
        return writeTimeSource(ch, timeSource);
    }
}
