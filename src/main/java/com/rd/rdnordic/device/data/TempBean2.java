/*
 * Parses a live temperature frame: value 2 is whole degrees and value 3 tenths, so 36 and 5 give
 * 36.5; frames shorter than four values leave it and the timestamp at 0.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.model.NordicCommand;
import com.rd.rdutils.DateUtils;

/**
 * 温度数据
 */

public class TempBean2 extends NordicBaseBean {

    private long timestamp = 0; // 时间戳
    private float temperature = 0f; // 摄氏度

    public TempBean2(int[] datas) {
        super(NordicCommand.Temp);
        if (datas.length < 4) {
            return;
        }
        temperature = (float) datas[2] + (float) datas[3] / 10f;
        timestamp = DateUtils.getCurrentSecondMillis();
    }

    public float getTemperature() {
        return temperature;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
