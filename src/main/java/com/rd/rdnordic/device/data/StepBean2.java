/*
 * Parses a live step frame of at least 14 values into steps, distance and calories, each a 4-value
 * big-endian number, and stamps it with the current minute; shorter frames leave all fields at 0.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.model.NordicCommand;
import com.rd.rdutils.DateUtils;

/**
 * 运动数据
 */

public class StepBean2 extends NordicBaseBean {

    private long timestamp = 0; // 时间戳
    private int steps = 0; // 步数
    private float calories = 0f; // 大卡
    private float distance = 0f; // 公里数

    public StepBean2(int[] datas) {
        super(NordicCommand.Step);
        if (datas.length < 14) {
            return;
        }

        // Steps are values 2-5; these values are not masked, so each is expected to be 0-255
        // already.
        steps = datas[2] * 256 * 256 * 256 + datas[3] * 256 * 256 + datas[4] * 256 + datas[5];
        // Distance is sent in tenths, so bytes 0, 0, 0, 25 give 2.5.
        distance = (float) (datas[6] * 256 * 256 * 256 + datas[7] * 256 * 256 + datas[8] * 256
                + datas[9]) / 10f;
        calories = (float) (datas[10] * 256 * 256 * 256 + datas[11] * 256 * 256 + datas[12] * 256
                + datas[13]);
        timestamp = DateUtils.getCurrentMinuteMillis(); // 计步数据实时的，这里给一分钟的时间戳
    }

    public float getDistance() {
        return distance;
    }

    public float getCalories() {
        return calories;
    }

    public int getSteps() {
        return steps;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
