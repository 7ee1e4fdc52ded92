/*
 * Unpacks a watch settings push into eight setting beans. Each fixed block of the int array is
 * copied into a fresh subValues array, and that block's fields are read from the copy. The blocks
 * follow one another from index 2 through index 42: sedentary, user, remind model, no-disturbing,
 * auto heart rate, phone settings, drinking and hand brightness.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.bean.other.NordicAutoHeartBean;
import com.rd.rdnordic.bean.other.NordicDrinkingBean;
import com.rd.rdnordic.bean.other.NordicHandBrightBean;
import com.rd.rdnordic.bean.other.NordicNoDisturbingBean;
import com.rd.rdnordic.bean.other.NordicPhoneSettingBean;
import com.rd.rdnordic.bean.other.NordicRemindModelBean;
import com.rd.rdnordic.bean.other.NordicSedentaryBean;
import com.rd.rdnordic.bean.other.NordicUserBean;
import com.rd.rdnordic.model.NordicCommand;

public class SettingsPushResponse extends NordicBaseBean {

    private NordicSedentaryBean sedentary;

    private NordicUserBean user;

    private NordicRemindModelBean remindModel;

    private NordicNoDisturbingBean noDisturbing;

    private NordicAutoHeartBean autoHeart;

    private NordicPhoneSettingBean phoneSetting;

    private NordicDrinkingBean drinking;

    private NordicHandBrightBean handBright;

    public SettingsPushResponse(int[] values) {
        super(NordicCommand.WatchSettingPush);
        int[] subValues = new int[8];
        // values must hold at least 43 entries because the last block reads index 42; a shorter
        // array makes System.arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(values, 2, subValues, 0, 8);
        sedentary = new NordicSedentaryBean();
        sedentary.setCheck(subValues[0] == 1);
        sedentary.setStartHours(subValues[1]);
        sedentary.setEndHours(subValues[2]);
        sedentary.setWeeks(subValues[3]);
        // Two-value numbers put the high part first: 1 and 44 give 1 * 256 + 44 = 300.
        sedentary.setWarnTime(subValues[4] * 256 + subValues[5]);
        sedentary.setWarnStep(subValues[6] * 256 + subValues[7]);

        subValues = new int[8];
        System.arraycopy(values, 10, subValues, 0, 8);
        user = new NordicUserBean();
        user.setSex(subValues[0]);
        user.setAge(subValues[1]);
        user.setHeight_cm(subValues[2]);
        user.setWeight_kg(subValues[3]);
        // The step goal takes four values, high part first: 0, 0, 39, 16 give 39 * 256 + 16 =
        // 10000. A top value of 128 or more exceeds the int range and wraps negative.
        user.setStep_goal(subValues[4] * 16777216 + subValues[5] * 65536 + subValues[6] * 256 + subValues[7]);

        remindModel = new NordicRemindModelBean();
        // A single value at index 18.
        subValues = new int[1];
        System.arraycopy(values, 18, subValues, 0, 1);
        remindModel.setModel(subValues[0]);

        subValues = new int[5];
        // Indices 19 to 23 hold a flag that is true only for 1, then the start hour and minute and
        // the end hour and minute.
        System.arraycopy(values, 19, subValues, 0, 5);
        noDisturbing = new NordicNoDisturbingBean();
        noDisturbing.setCheck(subValues[0] == 1);
        noDisturbing.setStartHours(subValues[1]);
        noDisturbing.setStartMinutes(subValues[2]);
        noDisturbing.setEndHours(subValues[3]);
        noDisturbing.setEndMinutes(subValues[4]);

        subValues = new int[6];
        // Indices 24 to 29 follow the no-disturbing layout, with the interval added as the sixth
        // value.
        System.arraycopy(values, 24, subValues, 0, 6);
        autoHeart = new NordicAutoHeartBean();
        autoHeart.setCheck(subValues[0] == 1);
        autoHeart.setStartHours(subValues[1]);
        autoHeart.setStartMinutes(subValues[2]);
        autoHeart.setEndHours(subValues[3]);
        autoHeart.setEndMinutes(subValues[4]);

        autoHeart.setTimeInterval(subValues[5]);

        subValues = new int[4];
        System.arraycopy(values, 30, subValues, 0, 4);
        // From the block at 30 to 33, the time unit comes from 31, the bright time from 32 and the
        // phone system from 33.
        phoneSetting = new NordicPhoneSettingBean(subValues[1], subValues[2]);
        phoneSetting.setTimeUnit(subValues[1]);
        phoneSetting.setBrightTime(subValues[2]);
        phoneSetting.setPhoneSystem(subValues[3]);

        subValues = new int[8];
        // Indices 34 to 41 hold the flag, the start and end times, the weeks at 39, and a
        // high-first interval from 40 and 41.
        System.arraycopy(values, 34, subValues, 0, 8);
        drinking = new NordicDrinkingBean();

        drinking.setCheck(subValues[0] == 1);
        drinking.setStartHours(subValues[1]);
        drinking.setStartMinutes(subValues[2]);
        drinking.setEndHours(subValues[3]);
        drinking.setEndMinutes(subValues[4]);

        drinking.setWeeks(subValues[5]);
        drinking.setTimeInterval(subValues[6] * 256 + subValues[7]);

        subValues = new int[1];
        // Only index 42 is read, and the flag is true only when it equals 1.
        System.arraycopy(values, 42, subValues, 0, 1);
        handBright = new NordicHandBrightBean();
        handBright.setCheck(subValues[0] == 1);

    }


    public NordicAutoHeartBean getAutoHeart() {
        return autoHeart;
    }

    public NordicDrinkingBean getDrinking() {
        return drinking;
    }

    public NordicHandBrightBean getHandBright() {
        return handBright;
    }

    public NordicNoDisturbingBean getNoDisturbing() {
        return noDisturbing;
    }

    public NordicPhoneSettingBean getPhoneSetting() {
        return phoneSetting;
    }

    public NordicRemindModelBean getRemindModel() {
        return remindModel;
    }

    public NordicSedentaryBean getSedentary() {
        return sedentary;
    }

    public NordicUserBean getUser() {
        return user;
    }
}
