/*
 * Extracts a GATT format constant's byte width from its low four bits.
 */
package app.time.ble;

class BitMask {

    static int mask(int n) {
        return n & 0xf;
    }
}
