/*
 * Scales bitmaps and writes them to files, choosing PNG or JPEG by the file name.
 */
package com.rd.rdutils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * 图片工具类
 */
public class ImageUtils {

    /**
     * 缩放到指定宽高
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // A null bitmap passes through as null.
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 保存到 dir/fileName，目录不存在时创建；".png" 存为 PNG，其他存为 JPEG
     */
    public static void saveBitmap(Bitmap bitmap, String dir, String fileName) {
        if (bitmap == null) {
            return;
        }
        File folder = new File(dir);
        // The result of mkdirs is not checked; if it fails, opening the stream throws, and the
        // catch below handles it.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Only the name's suffix chooses the format, ignoring case, so "a.PNG" is written as PNG
        // and "a.webp" as JPEG bytes.
        Bitmap.CompressFormat format = fileName.toLowerCase(Locale.ENGLISH).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, fileName));
            // Quality 100 matters only for JPEG, since PNG is lossless.
            bitmap.compress(format, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file even when compress or flush fails; a failed
            // close is only printed.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
