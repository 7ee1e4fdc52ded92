/*
 * Encodes a two-byte local time value: a signed time-zone byte at offset 0 and an unsigned DST
 * byte at offset 1, each converted from milliseconds into 15-minute steps. The setters store raw
 * millisecond offsets; encode does the conversion and the writing.
 */
package app.time.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

class LocalTimeInformationCharacteristic extends BitMask {

    private static final int TIME_ZONE_FIELD = mask(BluetoothGattCharacteristic.FORMAT_SINT8);
    private static final int DST_OFFSET_FIELD = TIME_ZONE_FIELD;

    /**
     * Milliseconds passed to convertTimeZone; the initial -128 is itself read as milliseconds and
     * so converts to 0.
     */
    private int currentState = -128;
    private int dstOffset = 0xff;

    /**
     * Integer division truncates toward zero: 19800000 ms gives 22, and -12600000 ms gives -14;
     * results outside -48 to 56 become -128.
     */
    private int convertTimeZone(int offset) {
        int convertedOffset = offset / 1000 / 60 / 15;
        Log.d("LocalTimeInformation", "convertTimeZone: converted time zone = " + convertedOffset);
        if (convertedOffset >= -48 && convertedOffset <= 56) {
            return convertedOffset;
        }
        Log.e("LocalTimeInformation", "Invalid time zone");
        return -128;
    }

    /**
     * Example: 3600000 ms gives 4; anything outside 0 to 8 becomes 0xff.
     */
    private int convertDstOffset(int offset) {
        int convertedOffset = offset / 1000 / 60 / 15;
        Log.d("LocalTimeInformation", "convertDSTOffset: converted DST offset = " + convertedOffset);
        if (convertedOffset >= 0 && convertedOffset <= 8) {
            return convertedOffset;
        }
        Log.e("LocalTimeInformation", "Invalid DST offset");
        return 0xff;
    }

    private boolean writeTimeZone(BluetoothGattCharacteristic char_local_time_information, int timezone) {
        Log.d("LocalTimeInformation", "setTimeZone: timeZone = " + timezone);
        return char_local_time_information.setValue(convertTimeZone(timezone), BluetoothGattCharacteristic.FORMAT_SINT8, 0);
    }

    private boolean writeDstOffset(BluetoothGattCharacteristic char_local_time_information, int dst) {
        Log.d("LocalTimeInformation", "setDSTOffset: offset = " + dst);
        return char_local_time_information.setValue(convertDstOffset(dst), BluetoothGattCharacteristic.FORMAT_UINT8, DST_OFFSET_FIELD);
    }

    boolean setCurrentState(int state) {
        Log.d("LocalTimeInformation", "setCurrentState: state = " + state);
        this.currentState = state;
        return true;
    }

    boolean setDstOffset(int dstOffset) {
        Log.d("LocalTimeInformation", "setDSTOffset: offset = " + dstOffset);
        this.dstOffset = dstOffset;
        return true;
    }

    /**
     * DST at offset 1 goes first, so an empty value is allocated at its full two-byte length
     * before the offset-0 write; only the time-zone write's result is returned.
     */
    boolean encode(BluetoothGattCharacteristic ch) {
        writeDstOffset(ch, dstOffset);
        return writeTimeZone(ch, currentState);
    }
}
