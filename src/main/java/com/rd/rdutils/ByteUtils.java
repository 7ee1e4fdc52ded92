/*
 * Splits byte arrays and lists into consecutive fixed-size chunks. Each chunk is a fresh copy, so
 * later changes to the source do not reach it.
 */
package com.rd.rdutils;

import java.util.ArrayList;
import java.util.List;

/**
 * 字节和列表分段工具类
 */
public class ByteUtils {

    /**
     * 把字节数组按 size 分段，最后一段可以不足 size
     */
    public static List<byte[]> splitBytes(byte[] bytes, int size) {
        List<byte[]> list = new ArrayList<>();
        // Null input or a size of 0 or less yields an empty list; with size 0 the loop below would
        // never advance.
        if (bytes == null || size <= 0) {
            return list;
        }
        for (int start = 0; start < bytes.length; start += size) {
            // Example: 10 bytes with size 4 give chunks of 4, 4 and 2 bytes.
            int length = Math.min(size, bytes.length - start);
            byte[] chunk = new byte[length];
            System.arraycopy(bytes, start, chunk, 0, length);
            list.add(chunk);
        }
        return list;
    }

    /**
     * 把列表按 size 分段，最后一段可以不足 size
     */
    public static <T> List<List<T>> splitIntoChunks(List<T> list, int size) {
        List<List<T>> chunks = new ArrayList<>();
        if (list == null || size <= 0) {
            return chunks;
        }
        for (int start = 0; start < list.size(); start += size) {
            // subList is only a view, so each chunk is copied into its own ArrayList.
            chunks.add(new ArrayList<>(list.subList(start, Math.min(start + size, list.size()))));
        }
        return chunks;
    }
}
