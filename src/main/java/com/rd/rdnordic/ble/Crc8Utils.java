/*
 * Bitwise CRC-8 with initial value 0xFF, the right-shifting polynomial 0xB8 and no final XOR, plus
 * masks that test bits 5, 6 and 7 of a byte.
 */
package com.rd.rdnordic.ble;

public class Crc8Utils {
    public static int computeCrc8(byte[] data) {
        int crc = 0xFF;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                if ((crc & 0x01) != 0) {
                    crc = (crc >> 1) ^ 0xB8;
                } else {
                    crc = crc >> 1;
                }
            }
        }
        // An empty array returns 0xFF unchanged, and every result fits in 0..255 because each step
        // keeps only eight bits.
        return crc;
    }

    public static boolean isBit5Set(byte value) {
        return (value & 0x20) == 0x20; // 判断第五位
    }

    public static boolean isBit6Set(byte value) {
        return (value & 0x40) == 0x40; // 判断第六位
    }

    public static boolean isBit7Set(byte value) {
        return (value & 0x80) == 0x80; // 判断第七位
    }
}
