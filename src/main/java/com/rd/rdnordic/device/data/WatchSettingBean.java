/*
 * Parses a fixed-layout settings frame into nine setting objects, read in sequence through one
 * running offset. After two header values it reads five 5-value alarm entries, an 8-value
 * sedentary block, an 8-value user block, one reminder mode value, 5 do-not-disturb values, 6 auto
 * heart values, 4 phone values, 8 drinking values and one hand-bright value. A frame therefore
 * needs at least 68 values, or System.arraycopy throws IndexOutOfBoundsException; the getters
 * return the objects built here.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.bean.other.NordicAutoHeartBean;
import com.rd.rdnordic.bean.other.NordicClockBean;
import com.rd.rdnordic.bean.other.NordicDrinkingBean;
import com.rd.rdnordic.bean.other.NordicHandBrightBean;
import com.rd.rdnordic.bean.other.NordicNoDisturbingBean;
import com.rd.rdnordic.bean.other.NordicPhoneSettingBean;
import com.rd.rdnordic.bean.other.NordicRemindModelBean;
import com.rd.rdnordic.bean.other.NordicSedentaryBean;
import com.rd.rdnordic.bean.other.NordicUserBean;
import com.rd.rdnordic.model.NordicCommand;

import java.util.ArrayList;

/**
 * 手表设置
 */

public class WatchSettingBean extends NordicBaseBean {

    /**
     * Holds only the alarm entries that isFilter does not reject, so it can hold fewer than five.
     */
    private ArrayList<NordicClockBean> clocks;
    private NordicSedentaryBean sedentary; // 久坐

    private NordicUserBean user;
    private NordicRemindModelBean remindModel;
    private NordicNoDisturbingBean noDisturbing;
    private NordicAutoHeartBean autoHeart;
    private NordicPhoneSettingBean phoneSetting;
    private NordicDrinkingBean drinking;
    private NordicHandBrightBean handBright;

    public WatchSettingBean(int[] datas) {
        super(NordicCommand.WatchSetting);
        clocks = new ArrayList<>();

        // Running offset into datas; each block below copies from here and advances it by its
        // size, so the blocks must stay in this order.
        int used = 2; // 跳过XX XX  - 这里我固定是5个闹钟,这个长度可以不处理
        for (int i = 0; i < 5; i++) {
            int[] clock = new int[5];
            System.arraycopy(datas, used, clock, 0, clock.length);
            used += clock.length;
            NordicClockBean bean = new NordicClockBean();
            bean.setHours(clock[0]);
            bean.setMinutes(clock[1]);
            // Only the six low bits of the weeks value are kept here.
            bean.setWeeks(clock[2] & 0x3f);
            bean.setClockLabel(clock[3]);
            bean.setClockCheck(clock[4] == 1);
            if (!bean.isFilter()) {
                clocks.add(bean);
            }
        }

        // 设置久坐
        int[] sport = new int[8];
        // The sedentary block starts at offset 27, after 2 header values and 25 alarm values.
        System.arraycopy(datas, used, sport, 0, sport.length);
        used += sport.length;
        sedentary = new NordicSedentaryBean();
        sedentary.setCheck(sport[0] == 1);
        sedentary.setStartHours(sport[1]);
        sedentary.setEndHours(sport[2]);
        sedentary.setWeeks(sport[3]);
        // Warn time and warn step are 16-bit big-endian pairs, e.g. 1 and 44 give 1*256+44 = 300.
        sedentary.setWarnTime(sport[4] * 256 + sport[5]);
        sedentary.setWarnStep(sport[6] * 256 + sport[7]);

        int[] sex = new int[8];
        // The user block starts at offset 35: sex, age, height, weight, then a 4-value step goal.
        System.arraycopy(datas, used, sex, 0, sex.length);
        used += sex.length;
        user = new NordicUserBean();
        user.setSex(sex[0]);
        user.setAge(sex[1]);
        user.setHeight_cm(sex[2]);
        user.setWeight_kg(sex[3]);
        // The step goal is 32-bit big-endian; values 0, 0, 39, 16 give 39*256+16 = 10000.
        user.setStep_goal((sex[4] * 256 * 256 * 256) + (sex[5] * 256 * 256) + (sex[6] * 256) + sex[7]);

        remindModel = new NordicRemindModelBean();
        int[] remindMode = new int[1];
        // Reminder mode is the single value at offset 43.
        System.arraycopy(datas, used, remindMode, 0, remindMode.length);
        used += remindMode.length;
        remindModel.setModel(remindMode[0]);

        int[] disturbing = new int[5];
        // Do-not-disturb block at offsets 44 to 48: enable flag, start hour, start minute, end
        // hour, end minute.
        System.arraycopy(datas, used, disturbing, 0, disturbing.length);
        used += disturbing.length;
        noDisturbing = new NordicNoDisturbingBean();
        noDisturbing.setCheck(disturbing[0] == 1);
        noDisturbing.setStartHours(disturbing[1]);
        noDisturbing.setStartMinutes(disturbing[2]);
        noDisturbing.setEndHours(disturbing[3]);
        noDisturbing.setEndMinutes(disturbing[4]);

        int[] heart = new int[6];
        // Auto heart block at offsets 49 to 54; the sixth value is the interval, stored as is.
        System.arraycopy(datas, used, heart, 0, heart.length);
        used += heart.length;
        autoHeart = new NordicAutoHeartBean();
        autoHeart.setCheck(heart[0] == 1);
        autoHeart.setStartHours(heart[1]);
        autoHeart.setStartMinutes(heart[2]);
        autoHeart.setEndHours(heart[3]);
        autoHeart.setEndMinutes(heart[4]);
        autoHeart.setTimeInterval(heart[5]);

        int[] go = new int[4];
        // Phone block at offsets 55 to 58; its first value is not read.
        System.arraycopy(datas, used, go, 0, go.length);
        used += go.length;
        // Time unit and bright time reach both the constructor and the setters, with the same
        // values.
        phoneSetting = new NordicPhoneSettingBean(go[1], go[2]);
        phoneSetting.setTimeUnit(go[1]);
        phoneSetting.setBrightTime(go[2]);
        phoneSetting.setPhoneSystem(go[3]);

        int[] allowance = new int[8];
        // Drinking block at offsets 59 to 66; the interval is 16-bit big-endian from its last two
        // values.
        System.arraycopy(datas, used, allowance, 0, allowance.length);
        used += allowance.length;
        drinking = new NordicDrinkingBean();
        drinking.setCheck(allowance[0] == 1);
        drinking.setStartHours(allowance[1]);
        drinking.setStartMinutes(allowance[2]);
        drinking.setEndHours(allowance[3]);
        drinking.setEndMinutes(allowance[4]);
        drinking.setWeeks(allowance[5]);
        drinking.setTimeInterval(allowance[6] * 256 + allowance[7]);

        int[] brightAndGoPhoneTime = new int[1];
        // The hand-bright flag is the single value at offset 67 and the last one read; as with
        // every enable flag here, only the value 1 counts as true.
        System.arraycopy(datas, used, brightAndGoPhoneTime, 0, brightAndGoPhoneTime.length);
        handBright = new NordicHandBrightBean();
        handBright.setCheck(brightAndGoPhoneTime[0] == 1);
    }

    public NordicAutoHeartBean getAutoHeart() {
        return autoHeart;
    }

    public ArrayList<NordicClockBean> getClocks() {
        return clocks;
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
