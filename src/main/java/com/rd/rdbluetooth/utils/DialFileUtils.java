/*
 * Reads watch-face packages and cuts data into transfer chunks. loadWatchFiles and loadNordicDial
 * both open the zip archive kept for a dial id, set the package password when the archive is
 * encrypted, and walk every entry. The first turns each entry into a WatchFileEntry indexed by its
 * file name; the second parses two JSON descriptors and keeps all other entries as raw bytes.
 * getChunk slices a byte array into fixed-size packets, each ending in an XOR checksum byte.
 */
package com.rd.rdbluetooth.utils;

import android.content.Context;

import com.rd.rdbluetooth.bean.WatchFileEntry;
import com.rd.rdhttp.bean.ResponseBean.DialData;
import com.rd.rdnordic.bean.other.NordicFileEntryBean;
import com.rd.rdnordic.ruwatchdial.rudialbean.RuDialFormatBean;
import com.rd.rdnordic.ruwatchdial.rudialbean.RuDialInfoBean;
import com.rd.rdnordic.ruwatchdial.rudialbean.RuWatchEntryBean;
import com.rd.rdutils.FileUtils;
import com.rd.rdutils.NumberUtils;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.io.inputstream.ZipInputStream;
import net.lingala.zip4j.model.FileHeader;

public class DialFileUtils {
    /**
     * Reads the stream to its end in 1024-byte steps and closes it. On an IOException it prints
     * the stack trace and returns a one-byte zero array instead of the data.
     */
    private static byte[] readStreamBytes(ZipInputStream inputStream) {
        try {
            // 创建字节输出流
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int c = 0;
            while ((c = inputStream.read(buffer)) > 0) {
                bos.write(buffer, 0, c);
            }
            inputStream.close();
            bos.close();
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new byte[1];
    }

    /**
     * Decodes the stream as UTF-8 and joins its lines with the line breaks dropped, so a
     * multi-line JSON file still parses. Returns the text read before any IOException, or an empty
     * string.
     */
    private static String readStreamText(ZipInputStream inputStream) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            inputStream.close();
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Loads a whole file from a filesystem path, sizing the buffer from the file length. Returns
     * null when the file cannot be opened or read; loadWatchFiles treats that as no local image.
     */
    private static byte[] readFileBytes(String path) {
        File file = new File(path);
        try {
            // 创建字节输出流
            FileInputStream inputStream = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[1024];
            int c = 0;
            while ((c = inputStream.read(buffer)) > 0) {
                bos.write(buffer, 0, c);
            }

            inputStream.close();
            bos.close();
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 取第 currentChunk 个分包，末尾追加一个字节的异或校验。
     */
    public static byte[] getChunk(byte[] datas, int currentChunk, int mDfuPacketSize) {
        // currentChunk is 1-based, so chunk 1 starts at offset 0.
        int mCurrentIndex = (currentChunk - 1) * mDfuPacketSize;
        byte[] dataChunk;
        // Chunk length falls into one of three cases, each plus one checksum byte. With 10 bytes
        // and packet size 4, chunks 1 and 2 hold 4 data bytes (5 in total). Chunk 3 has 10 < 12,
        // so it holds 10 % 4 = 2 bytes (3 in total). A packet size of at least the array length
        // gives a single chunk with every byte.
        if (mDfuPacketSize >= datas.length) {
            dataChunk = new byte[datas.length + 1];
        } else if (datas.length < currentChunk * mDfuPacketSize) {
            dataChunk = new byte[datas.length % mDfuPacketSize + 1];
        } else {
            dataChunk = new byte[mDfuPacketSize + 1];
        }
        // A chunk past the end (chunk 4 in the example, offset 12) comes back as a zeroed array
        // with no data copied and no checksum computed.
        if (mCurrentIndex >= datas.length) {
            return dataChunk;
        }
        // The checksum is the XOR of every data byte, stored in the last slot; data 0x01, 0x03
        // gives 0x02.
        byte crc = 0;
        System.arraycopy(datas, mCurrentIndex, dataChunk, 0, dataChunk.length - 1);
        for (int i = 0; i < dataChunk.length - 1; i++) {
            crc ^= dataChunk[i];
        }
        dataChunk[dataChunk.length - 1] = (byte) (crc & 0xff);
        return dataChunk;
    }

    /**
     * 从表盘压缩包加载所有表盘文件。
     */
    public static List<WatchFileEntry> loadWatchFiles(Context context, DialData resultBean) {
        List<WatchFileEntry> dfuBeans = new ArrayList<>();
        try {
            // Any IOException while opening or reading the archive ends the loop, and the entries
            // collected so far are returned.
            File file = FileUtils.getFirmwareFile(context, resultBean.getDialId());
            ZipFile localZipFile = new ZipFile(file);
            if (localZipFile.isEncrypted()) {
                localZipFile.setPassword("ZIP_PASSWORD_PLACEHOLDER".toCharArray());
            }
            List<FileHeader> fileHeaders = localZipFile.getFileHeaders();
            // 读取压缩包内的文件
            for (FileHeader fileHeader : fileHeaders) {
                String fName = fileHeader.getFileName();
                ZipInputStream inputStream = localZipFile.getInputStream(fileHeader);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int c = 0;
                while ((c = inputStream.read(buffer)) > 0) {
                    bos.write(buffer, 0, c);
                }
                inputStream.close();
                bos.close();
                WatchFileEntry bytesPacket = new WatchFileEntry();
                // Entry names are expected as index.extension. The text before the first dot
                // becomes the file index, so 255.png gives index 255.
                bytesPacket.setFileIndex(fName.split("\\.")[0]);
                //背景图为自定义表盘时
                byte[] localBytes = null;
                // Index 255 marks the background entry. When a local image path is set, that
                // file's bytes replace the archive bytes.
                if (!NumberUtils.isEmpty(resultBean.getImageLocal()) && bytesPacket.getFileIndex().equals("255")) {
                    localBytes = readFileBytes(resultBean.getImageLocal());
                }
                // If the local image could not be read, the archive bytes are used instead. The
                // background format is 0 for a png extension, compared case-insensitively, and 1
                // for anything else.
                if (localBytes != null) {
                    bytesPacket.setDatas(localBytes);
                    bytesPacket.setBgFormat(resultBean.getImageLocal().substring(resultBean.getImageLocal().lastIndexOf('.') + 1).equalsIgnoreCase("png") ? "0" : "1");
                } else {
                    bytesPacket.setDatas(bos.toByteArray());
                    bytesPacket.setBgFormat(fName.split("\\.")[1].equalsIgnoreCase("png") ? "0" : "1");
                }
                bytesPacket.setFileName(fName);
                // The size is taken from the bytes actually stored, so it reflects the local image
                // when one replaced the entry.
                bytesPacket.setFileSize(bytesPacket.getDatas().length);
                dfuBeans.add(bytesPacket);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return dfuBeans;
    }

    /**
     * 加载 Nordic 表盘文件
     */
    public static RuWatchEntryBean loadNordicDial(Context context, DialData resultBean) {
        RuWatchEntryBean ruWatchEntryBean = new RuWatchEntryBean();
        try {
            File file = FileUtils.getFirmwareFile(context, resultBean.getDialId());
            ZipFile localZipFile = new ZipFile(file);
            if (localZipFile.isEncrypted()) {
                localZipFile.setPassword("ZIP_PASSWORD_PLACEHOLDER".toCharArray());
            }
            List<FileHeader> fileHeaders = localZipFile.getFileHeaders();
            List<NordicFileEntryBean> list = new ArrayList<>();
            for (FileHeader fileHeader : fileHeaders) {
                ZipInputStream inputStream = localZipFile.getInputStream(fileHeader);
                String fileName = fileHeader.getFileName();
                Gson jsonUtils = new Gson();
                //获取dialinfo
                if (fileName.equals("dialinfo.json")) {
                    String s = readStreamText(inputStream);
                    RuDialInfoBean ruDialInfoBean = jsonUtils.fromJson(s, RuDialInfoBean.class);
                    ruWatchEntryBean.setRuDialInfoBean(ruDialInfoBean);
                } else if (fileName.equals("dialformat.json")) {
                    String s = readStreamText(inputStream);
                    RuDialFormatBean ruDialInfoBean = jsonUtils.fromJson(s, RuDialFormatBean.class);
                    ruWatchEntryBean.setRuDialFormatBean(ruDialInfoBean);
                } else {
                    NordicFileEntryBean bytesPacket = new NordicFileEntryBean();
                    bytesPacket.setDataBytes(readStreamBytes(inputStream));
                    bytesPacket.setFileName(fileName);
                    list.add(bytesPacket);
                }
            }
            // The list is attached only after all entries are read. On an IOException it is never
            // set, and the bean keeps whatever descriptors were parsed before the failure.
            ruWatchEntryBean.setList(list);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ruWatchEntryBean;
    }
}
