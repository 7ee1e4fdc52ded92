/*
 * Decodes an app list: index 2 says whether apps carry flags and index 3 gives the count. Each app
 * then takes a pair of values: its number, kept as a decimal string, and its flags. Flagged lists
 * fill primaryApps and secondaryApps, and unflagged lists fill only plainApps.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.model.NordicCommand;
import com.rd.rdutils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class QrCodeAppListResponse extends NordicBaseBean {

    private String[] primaryApps;

    private boolean withFlags = false;

    private String[] plainApps;

    private String[] secondaryApps;


    public QrCodeAppListResponse(int[] values) {
        super(NordicCommand.QrCodeAppList);

        // On this return and the next one, all three arrays stay null rather than empty.
        if (values.length < 4) {
            return;
        }

        withFlags = values[2] == 1;
        int appCount = values[3];

        // With a count of 2, at least eight values are needed, and the pairs sit at indices 4-5
        // and 6-7.
        if (values.length < 4 + appCount * 2) {
            return;
        }

        List<String> tmpPlainApps = new ArrayList<>();
        List<String> tmpPrimaryApps = new ArrayList<>();
        List<String> tmpSecondaryApps = new ArrayList<>();

        for (int i = 0; i < appCount; i++) {
            int position = 4 + i * 2;
            String appId = String.valueOf(values[position]);
            if (withFlags) {
                // Bit 0 puts an app in primaryApps and bit 1 in secondaryApps, so one app can land
                // in both or in neither.
                if (NumberUtils.isBitSet(values[position + 1], 0)) {
                    tmpPrimaryApps.add(appId);
                }

                if (NumberUtils.isBitSet(values[position + 1], 1)) {
                    tmpSecondaryApps.add(appId);
                }
            } else {
                // Without flags, the second value of each pair is not read.
                tmpPlainApps.add(appId);
            }
        }

        plainApps = tmpPlainApps.toArray(new String[0]);
        primaryApps = tmpPrimaryApps.toArray(new String[0]);
        secondaryApps = tmpSecondaryApps.toArray(new String[0]);
    }

    public String[] getPrimaryApps() {
        return primaryApps;
    }

    public String[] getPlainApps() {
        return plainApps;
    }

    public String[] getSecondaryApps() {
        return secondaryApps;
    }

    public boolean isWithFlags() {
        return withFlags;
    }
}
