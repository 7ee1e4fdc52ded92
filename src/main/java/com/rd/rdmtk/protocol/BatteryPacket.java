/*
 * Parses a battery report whose third element is "level|charging" into a level, a charge state and
 * a bucket from 0 to 5.
 */
package com.rd.rdmtk.protocol;

import com.rd.rdutils.NumberUtils;

public class BatteryPacket extends MtkPacket {
    public BatteryPacket(String[] array) {
        super(PacketType.Battery);
        // An array shorter than three elements, or fewer than two fields, leaves level, charging
        // and levelBucket at 0.
        if (array.length < 3) {
            return;
        }
        // 电量|充电状态
        String[] temArray = array[2].split("\\|");
        if (temArray.length < 2) {
            return;
        }
        level = NumberUtils.parseInt(temArray[0]);
        charging = NumberUtils.parseInt(temArray[1]);

        // The buckets cover up to 5, 6 to 25, 26 to 45, 46 to 65, 66 to 85, and above 85. For
        // example, level 30 falls in bucket 2.
        if (level <= 5) {
            levelBucket = 0;
        } else if (level <= 25) {
            levelBucket = 1;
        } else if (level <= 45) {
            levelBucket = 2;
        } else if (level <= 65) {
            levelBucket = 3;
        } else if (level <= 85) {
            levelBucket = 4;
        } else {
            levelBucket = 5;
        }
    }

    private int level;
    private int charging;
    private int levelBucket;

    public int getLevel() {
        return level;
    }

    public int getLevelBucket() {
        return levelBucket;
    }

    public int getChargeState() {
        return charging;
    }

    public boolean isLow(){
        // True when charging is 0 and the level is at most 25. A packet that returned early has
        // all zero fields, so it also counts as low.
        return charging == 0 && levelBucket <= 1;
    }
}
