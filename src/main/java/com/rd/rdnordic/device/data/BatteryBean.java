/*
 * Converts a battery frame into a 0-100 level, a charge state and a 0-5 grade that the constructor
 * derives from the level using the thresholds listed on levelGrade.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.model.NordicCommand;

/**
 * 手表电池
 */

public class BatteryBean extends NordicBaseBean {

    private int level = 0; // 0-100电量
    private int levelGrade = 0; // 0-5的电量等级，数值越大，电量越充足，计算方式如下：
    // 如果(电量<=5) 电量等级为0
    // 如果(5<电量<=25) 电量等级为1
    // 如果(25<电量<=45) 电量等级为2
    // 如果(45<电量<=65) 电量等级为3
    // 如果(65<电量<=85) 电量等级为4
    // 如果(85<电量) 电量等级为5
    private int chargeState = 0; // 充电状态

    public BatteryBean(int[] datas) {
        super(NordicCommand.Battery);
        // The level is value 2 and the charge state value 3, so the frame must hold at least four
        // values or indexing throws.
        level = datas[2];
        chargeState = datas[3];
        if (level <= 5)
            levelGrade = 0;
        else if (level <= 25)
            levelGrade = 1;
        else if (level <= 45)
            levelGrade = 2;
        else if (level <= 65)
            levelGrade = 3;
        else if (level <= 85)
            levelGrade = 4;
        else
            levelGrade = 5;
    }

    public int getLevel() {
        return level;
    }

    public int getLevelGrade() {
        return levelGrade;
    }

    public int getChargeState() {
        return chargeState;
    }

    /**
     * 是否是低电量
     */
    public boolean isLowBattery() {
        // Low only while not charging (state 0) and at 15 or below, e.g. level 15 uncharged is low
        // and has grade 1.
        return (chargeState == 0 && level <= 15);
    }
}
