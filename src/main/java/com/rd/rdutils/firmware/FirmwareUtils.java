/*
 * Turns an underscore-separated firmware string into a FirmwareInfo, and orders two infos by date
 * and then by version number. parse reads segments from the end: the third-from-last is the
 * version name, the last is the date, and everything before the version name is the type.
 */
package com.rd.rdutils.firmware;

import android.text.TextUtils;

import com.rd.rdutils.LogUtils;
import com.rd.rdutils.NumberUtils;

public class FirmwareUtils {
    public static FirmwareInfo parse(String fwVer) {
        FirmwareInfo firmwareInfo = new FirmwareInfo();
        if (fwVer == null) {
            return firmwareInfo;
        }
        if (fwVer.equals("null")) {
            return firmwareInfo;
        }
        if (fwVer.equals("")) {
            return firmwareInfo;
        }
        if (!TextUtils.isEmpty(fwVer) && fwVer.contains("_")) {
            // 类型可含多个_，版本名取倒数第3段，日期取最后一段
            String[] split = fwVer.split("_");
            int len = split.length;
            // Fewer than four segments returns null, while null, "null", empty or underscore-free
            // input returns a blank info, so callers must handle both results.
            if (len <= 3) {
                LogUtils.error("FirmwareUtils 格式错误！ len<=3。");
                return null;
            }

            String firType = "";
            // Example: A_B_V1.2.3_X_20200101 splits into five parts; indices 0 and 1 rejoin as
            // type A_B, V1.2.3 is the name, 20200101 the date, and X is not kept.
            for (int i = 0; i < len; i++) {
                if (i == 0) {
                    firType += split[i];
                } else if (i > 0 && i < len - 3) {
                    firType += "_" + split[i];
                }
            }
            String verNameV = split[len - 3];
            String verDateS = split[len - 1];

            String v = verNameV.replace(".", "")
                    .replace("V", "")
                    .replace("v", "");

            firmwareInfo.setFirmwareVersionInfo(fwVer);
            firmwareInfo.setFirmwareType(firType);
            firmwareInfo.setVerNameAndDate(verNameV + "_" + verDateS);
            firmwareInfo.setVerDate(NumberUtils.toInt(split[len - 1]));
            firmwareInfo.setVersionName(verNameV);
            firmwareInfo.setVersion(NumberUtils.toInt(v));
        }
        return firmwareInfo;
    }

    /**
     * True when requestVer has a later date, or the same date and a larger version number; equal
     * infos give false.
     */
    public static boolean isNewer(FirmwareInfo requestVer, FirmwareInfo newVer) {
        if (requestVer.getVerDate() > newVer.getVerDate()) {
            return true;
        } else if (requestVer.getVerDate() == newVer.getVerDate()) {
            if (requestVer.getVersion() > newVer.getVersion()) {
                return true;
            }
        }
        return false;
    }
}
