/*
 * Holds the standard Bluetooth Client Characteristic Configuration descriptor UUID, 0x2902.
 */
package app.ble.gatt;

import java.util.UUID;

public final class CccdUuids {
    public static final UUID clientConfigDescriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
