/*
 * Parses a live blood-oxygen frame: value 2, masked to 0-255, is the reading and the timestamp is
 * the parse time; frames shorter than three values leave both at 0.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.model.NordicCommand;
import com.rd.rdutils.DateUtils;

/**
 * 血氧数据
 */

public class OxygenBean extends NordicBaseBean {

    private long timestamp = 0; // 时间戳
    private int oxygen = 0; // 血氧值

    public OxygenBean(int[] datas) {
        super(NordicCommand.BO);
        if (datas.length < 3) {
            return;
        }

        oxygen = datas[2] & 0xff;
        timestamp = DateUtils.getCurrentSecondMillis();
    }

    public int getOxygen() {
        return oxygen;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
