/*
 * Constants for Bluetooth SIG characteristic UUIDs, each a 16-bit assigned number placed in the
 * base UUID.
 */
package app.ble.gatt;

import java.util.UUID;

public final class GattUuids {
    /**
     * Each value follows the pattern 0000xxxx-0000-1000-8000-00805f9b34fb; here xxxx is 2a0f, so
     * this is 16-bit number 0x2a0f in full form.
     */
    public static final UUID localTimeInfoUuid = UUID.fromString("00002a0f-0000-1000-8000-00805f9b34fb");
    public static final UUID referenceTimeInfoUuid = UUID.fromString("00002a14-0000-1000-8000-00805f9b34fb");
    public static final UUID alertLevelUuid = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb");
    public static final UUID currentTimeUuid = UUID.fromString("00002a2b-0000-1000-8000-00805f9b34fb");
    public static final UUID alertStatusUuid = UUID.fromString("00002a44-0000-1000-8000-00805f9b34fb");
    public static final UUID batteryLevelUuid = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    public static final UUID newAlertUuid = UUID.fromString("00002a46-0000-1000-8000-00805f9b34fb");
    public static final UUID supportedNewAlertCategoryUuid = UUID.fromString("00002a47-0000-1000-8000-00805f9b34fb");
    public static final UUID supportedUnreadAlertUuid = UUID.fromString("00002a48-0000-1000-8000-00805f9b34fb");
    public static final UUID txPowerLevelUuid = UUID.fromString("00002a07-0000-1000-8000-00805f9b34fb");
    public static final UUID unreadAlertStatusUuid = UUID.fromString("00002a45-0000-1000-8000-00805f9b34fb");
    public static final UUID vendorCharacteristic2Uuid = UUID.fromString("00002b01-0000-1000-8000-00805f9b34fb");
    public static final UUID vendorCharacteristicUuid = UUID.fromString("00002abc-0000-1000-8000-00805f9b34fb");

    static {
        // Parsed but not kept.
        UUID.fromString("00002a11-0000-1000-8000-00805f9b34fb");
        // With the block above, these parse the SIG Time with DST (0x2a11), Time Update Control
        // Point (0x2a16) and Time Update State (0x2a17) characteristics at class load.
        // UUID.fromString throws IllegalArgumentException on a malformed string, which would make
        // class initialization fail.
        UUID.fromString("00002a16-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a17-0000-1000-8000-00805f9b34fb");
    }
}
