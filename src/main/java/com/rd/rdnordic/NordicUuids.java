/*
 * Holds four fixed UUIDs, one taken from CccdUuids and three parsed from strings. isUuidListValid
 * checks whether a UUID list contains secondUuid and returns false for a null list.
 */
package com.rd.rdnordic;

import app.ble.gatt.CccdUuids;

import java.util.List;
import java.util.UUID;

public class NordicUuids {
    public final static UUID firstUuid = CccdUuids.clientConfigDescriptorUuid;
    public final static UUID secondUuid = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public final static UUID thirdUuid = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public final static UUID fourthUuid = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

    public static boolean isUuidListValid(List<UUID> list) {
        return list != null && list.contains(secondUuid);
    }
}
