/*
 * Parses the watch info frame into a device name, a version and twelve feature flags, and on a
 * valid frame at once calls follow-up commands in NordicCommands. The name fills the bytes between
 * the 2-byte header and the last 8 bytes, whose first four hold the version and a 24-bit feature
 * word. Frames shorter than 10 bytes keep the defaults and call no commands.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.NordicCommands;
import com.rd.rdnordic.model.NordicCommand;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.bluetooth.BleUtils;

import java.nio.charset.StandardCharsets;

/**
 * 手表信息
 */

public class WatchInfoBean extends NordicBaseBean {

    private String deviceName = ""; // 设备名称
    private int version = -1; // 版本号
    private boolean feature23 = false;
    private boolean feature22 = false;
    private boolean feature21 = false;
    private boolean feature20 = false;
    private boolean feature19 = false;
    private boolean feature18 = false;
    private boolean feature17 = false;
    private boolean feature16 = false;
    private boolean feature15 = false;
    private boolean feature14 = false;
    private boolean feature13 = false;
    private boolean feature12 = false;

    public WatchInfoBean(byte[] datas) {
        super(NordicCommand.WatchInfo);

        if (datas.length < 10) {
            return;
        }
        // Name length is the frame length minus 10, e.g. a 16-byte frame has a 6-byte name at
        // bytes 2 to 7, version at 8 and features at 9 to 11.
        byte[] device_ascii = new byte[datas.length - 8 - 2];
        System.arraycopy(datas, 2, device_ascii, 0, device_ascii.length);
        deviceName = BleUtils.bytesToString(device_ascii, StandardCharsets.US_ASCII);

        version = datas[device_ascii.length + 2] & 0xff;

        // The three bytes after the version form a big-endian word; only bits 12 to 23 become
        // flags, e.g. 0x00, 0x30, 0x00 sets bits 12 and 13.
        int features = (datas[device_ascii.length + 3] << 16) & 0xff0000
                | (datas[device_ascii.length + 4] << 8) & 0xff00
                | (datas[device_ascii.length + 5] & 0xff);

        feature23 = NumberUtils.isBitSet(features, 23);
        feature22 = NumberUtils.isBitSet(features, 22);
        feature21 = NumberUtils.isBitSet(features, 21);
        feature20 = NumberUtils.isBitSet(features, 20);
        feature19 = NumberUtils.isBitSet(features, 19);
        feature18 = NumberUtils.isBitSet(features, 18);
        feature17 = NumberUtils.isBitSet(features, 17);
        feature16 = NumberUtils.isBitSet(features, 16);
        feature15 = NumberUtils.isBitSet(features, 15);
        feature14 = NumberUtils.isBitSet(features, 14);
        feature13 = NumberUtils.isBitSet(features, 13);
        feature12 = NumberUtils.isBitSet(features, 12);

        // These two calls run for every frame of at least 10 bytes and before the conditional
        // ones, so constructing this bean triggers them.
        NordicCommands.sendCommandElevenTen();
        NordicCommands.sendCommandOneFive();
        // Bit 13 adds sendCodeSixtySix and bit 12 adds sendCommandTwoTwentyTwo, so the word
        // 0x003000 triggers both.
        if (feature13) {
            NordicCommands.sendCodeSixtySix();
        }
        if (feature12) {
            NordicCommands.sendCommandTwoTwentyTwo();
        }
    }

    public int getVersion() {
        return version;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public boolean getFeature21() {
        return feature21;
    }

    public boolean getFeature16() {
        return feature16;
    }

    public boolean getFeature20() {
        return feature20;
    }

    public boolean getFeature19() {
        return feature19;
    }

    public boolean getFeature12() {
        return feature12;
    }

    public boolean getFeature22() {
        return feature22;
    }

    public boolean getFeature15() {
        return feature15;
    }

    public boolean getFeature17() {
        return feature17;
    }

    public boolean getFeature14() {
        return feature14;
    }

    public boolean getFeature13() {
        return feature13;
    }

    public boolean getFeature18() {
        return feature18;
    }

    public boolean getFeature23() {
        return feature23;
    }
}
