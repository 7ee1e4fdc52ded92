package com.rd.rdnordic;

import java.util.List;
import java.util.UUID;

public class NordicUuids {
    public final static UUID firstUuid = UUID.fromString("");
    public final static UUID secondUuid = UUID.fromString("");
    public final static UUID thirdUuid = UUID.fromString("");
    public final static UUID fourthUuid = UUID.fromString("");

    public static boolean isUuidListValid(List<UUID> list) {
        return false;
    }
}
