/*
 * Bluetooth SIG service UUIDs on the base UUID, including Alert Notification (0x1811), Battery
 * (0x180f), Current Time (0x1805), Immediate Alert (0x1802), Link Loss (0x1803) and Tx Power
 * (0x1804).
 */
package app.ble.gatt;

import java.util.UUID;

public final class StandardServiceUuids {
    public static final UUID alertNotificationServiceUuid = UUID.fromString("00001811-0000-1000-8000-00805f9b34fb");
    public static final UUID batteryServiceUuid = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    public static final UUID bleProtocolServiceUuid = UUID.fromString("00001902-0000-1000-8000-00805f9b34fb");
    public static final UUID currentTimeServiceUuid = UUID.fromString("00001805-0000-1000-8000-00805f9b34fb");
    public static final UUID immediateAlertServiceUuid = UUID.fromString("00001802-0000-1000-8000-00805f9b34fb");
    public static final UUID linkLossServiceUuid = UUID.fromString("00001803-0000-1000-8000-00805f9b34fb");
    public static final UUID txPowerServiceUuid = UUID.fromString("00001804-0000-1000-8000-00805f9b34fb");

    static {
        // Parsed but not kept.
        UUID.fromString("00001807-0000-1000-8000-00805f9b34fb");
        // These two parses are the SIG Next DST Change (0x1807) and Reference Time Update (0x1806)
        // services; nothing keeps the results, so they only cost parse time at class load.
        UUID.fromString("00001806-0000-1000-8000-00805f9b34fb");
    }
}
