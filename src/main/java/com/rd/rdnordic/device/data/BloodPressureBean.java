/*
 * Parses a live blood-pressure frame: systolic is value 2 and diastolic value 3, each masked to
 * 0-255, and frames shorter than four values leave both and the timestamp at 0.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.model.NordicCommand;
import com.rd.rdutils.DateUtils;

/**
 * 血压数据
 */

public class BloodPressureBean extends NordicBaseBean {

    private long timestamp = 0; // 时间戳
    private int systolic = 0; // 收缩压
    private int diastolic = 0; // 舒张压

    public BloodPressureBean(int[] datas) {
        super(NordicCommand.BP);
        if (datas.length < 4) {
            return;
        }
        // The timestamp is taken at parse time, not read from the frame.
        timestamp = DateUtils.getCurrentSecondMillis();
        systolic = datas[2] & 0xff;
        diastolic = datas[3] & 0xff;
    }

    public int getSystolic() {
        return systolic;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
