package com.rd.rdnordic.utils;

import java.util.zip.CRC32;

/**
 * CRC-32 (the IEEE 802.3 polynomial of java.util.zip) that file pushes put in their header.
 */
public class CrcUtils {

    /**
     * Checksum of length bytes of data starting at offset, as an unsigned 32-bit value.
     */
    public static long computeCrc32(byte[] data, int offset, int length) {
        // As with CRC32.update, offset and length must lie within data, or it throws.
        CRC32 crc32 = new CRC32();
        crc32.update(data, offset, length);
        // Held in a long so the full 32-bit value is never negative.
        return crc32.getValue();
    }
}
