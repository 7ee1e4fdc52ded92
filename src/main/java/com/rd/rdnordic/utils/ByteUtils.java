/*
 * Static helpers for byte arrays: joining two arrays, cutting one into fixed-size blocks, reading
 * big-endian 16- and 32-bit values, and loading a whole file into memory.
 */
package com.rd.rdnordic.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ByteUtils {

    /**
     * Concatenates two byte arrays into one.
     *
     * @param valueOne Byte array to be concatenated
     * @param valueTwo Byte array to be concatenated
     * @return The concatenated bytes
     */
    public static byte[] concat(byte[] valueOne, byte[] valueTwo) {
        int lengthOne = valueOne != null ? valueOne.length : 0;
        int lengthTwo = valueTwo != null ? valueTwo.length : 0;

        int totalLength = lengthOne + lengthTwo;
        // When both inputs are null or empty the result is null rather than an empty array, so
        // callers must check for null.
        byte[] result = totalLength > 0 ? new byte[totalLength] : null;
        if (lengthOne > 0)
            System.arraycopy(valueOne, 0, result, 0, lengthOne);
        if (lengthTwo > 0)
            System.arraycopy(valueTwo, 0, result, lengthOne, lengthTwo);

        return result;
    }

    /**
     * Extracts a sub-array from a byte[].
     *
     * @param bytes All the bytes
     * @param block Index of block to be extracted
     * @param size  Size of blocks
     * @return The subbytes
     */
    public static byte[] subBytes(byte[] bytes, int block, int size) {
        int bytesLength = bytes.length;

        // Example: length 1000, block 5, size 194 gives start 970, and 970 + 194 is past the end,
        // so 30 bytes come back. A start at or past the end gives null.
        int startIdx = block * size;
        int blockSize = startIdx + size > bytesLength ? bytesLength - startIdx : size;

        if (blockSize > 0) {
            byte[] subBytes = new byte[blockSize];
            System.arraycopy(bytes, startIdx, subBytes, 0, blockSize);
            return subBytes;
        }

        return null;
    }


    public static int readShort(byte[] bytes, int offset) {
        // Too few bytes after offset gives 0, which looks the same as a real zero value.
        if (bytes.length < offset + 2) {
            return 0;
        }
        byte byte0 = bytes[offset];
        byte byte1 = bytes[offset + 1];
        return (byte0 << 8) & 0xff00 | byte1 & 0xff;
    }

    public static int readShortFromInts(int[] bytes, int offset) {
        if (bytes.length < offset + 2) {
            return 0;
        }
        int byte0 = bytes[offset];
        int byte1 = bytes[offset + 1];
        return (byte0 << 8) & 0xff00 | byte1 & 0xff;
    }

    public static int readInt(byte[] bytes, int offset) {
        if (bytes.length < offset + 4) {
            return 0;
        }
        byte byte0 = bytes[offset + 0];
        byte byte1 = bytes[offset + 1];
        byte byte2 = bytes[offset + 2];
        byte byte3 = bytes[offset + 3];

        // Big-endian: the byte at offset is the most significant.
        return (byte0 << 24) & 0xff000000 |
                (byte1 << 16) & 0x00ff0000 |
                (byte2 << 8) & 0x0000ff00 |
                byte3 & 0x000000ff;
    }


    public static byte[] readFile(String path) {
        File file = new File(path);
        FileInputStream input = null;
        try {
            input = new FileInputStream(file);
            // The stream starts at the file's length and grows if more bytes arrive.
            ByteArrayOutputStream output = new ByteArrayOutputStream((int) file.length());
            byte[] buff = new byte[1024];
            int len = 0;
            while ((len = input.read(buff)) > 0) {
                output.write(buff, 0, len);
            }
            input.close();
            output.close();
            return output.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 高字节与低字节合成 int
     *
     * @param msb 高字节
     * @param lsb 低字节
     * @return 合成后的值
     */
    public static int makeShort(byte msb, byte lsb) {
        // msb is sign-extended, so a high bit in it gives a negative result: 0x80 and 0x00 give
        // -32768.
        return msb << 8 | (lsb & 0xFF);
    }


}
