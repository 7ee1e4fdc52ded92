/*
 * Static file helpers: copying one stream into another, emptying a directory tree, checking that a
 * path exists, and finding app-specific external directories named firmware, watch and user. No
 * helper keeps state. The directory getters return whatever Context.getExternalFilesDir gives,
 * which is null when shared storage is unavailable.
 */
package com.rd.rdutils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 用于文件操作的工具类。
 */

public class FileUtils {
    /**
     * 把输入流的字节写入输出流，结束后关闭两个流。
     *
     * @param input  输入流，读取字节。
     * @param output 输出流，写入字节。
     */
    public static void copyStream(InputStream input, OutputStream output) {
        // Copies in 1024-byte chunks and flushes after each write, until read returns -1. Both
        // streams are closed on the success path and again in finally, so they end up closed even
        // after an IOException.
        byte[] buffer = new byte[1024];
        try {
            while (true) {
                int lens = input.read(buffer, 0, 1024);
                if (lens == -1) {
                    break;
                }
                output.write(buffer, 0, lens);
                output.flush();
            }
            input.close();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                input.close();
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * 用于删除目录的内容。
     *
     * @param dictionary 要删除内容的目录。
     */
    public static void deleteRecursively(File dictionary) {
        // listFiles returns null for a plain file or an unreadable path, and then nothing happens.
        // The directory passed in is kept; only what it contains is removed.
        File[] listFile = dictionary.listFiles();
        if (listFile != null) {
            for (File file : listFile) {
                if (file.isDirectory()) {
                    // Children are emptied first, so the directory is already empty when delete is
                    // called; File.delete does not remove a non-empty directory.
                    deleteRecursively(file);
                    try {
                        file.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (file.exists()) {
                    // Called on a plain file, the recursion lists nothing and returns at once, and
                    // the file is then deleted.
                    deleteRecursively(file);
                    try {
                        file.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * 路径不为空且文件存在
     */
    public static boolean isFileExists(String path) {
        if (NumberUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).exists();
    }

    /**
     * Each getter creates its directory if needed and returns it, or returns null when external
     * storage is unavailable.
     */
    public static File getFirmwareDir(Context context) {
        File dir = context.getExternalFilesDir("firmware");
        return dir;
    }

    public static File getWatchDir(Context context) {
        File dir = context.getExternalFilesDir("watch");
        return dir;
    }

    public static File getUserDir(Context context) {
        File dir = context.getExternalFilesDir("user");
        return dir;
    }


    public static File getFirmwareFile(Context context, String version) {
        // The zip is resolved under the watch directory from getWatchDir, named version + ".zip":
        // "1.2.3" gives watch/1.2.3.zip. With a null directory, File(null, name) gives a relative
        // path.
        File dir = getWatchDir(context);
        String fileStr = version + ".zip";
        File zipFile = new File(dir, fileStr);
        return zipFile;
    }

}
