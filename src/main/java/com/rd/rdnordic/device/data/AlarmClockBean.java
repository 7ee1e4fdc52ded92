package com.rd.rdnordic.device.data;

import com.rd.rdnordic.bean.other.NordicClockBean;
import com.rd.rdnordic.model.NordicCommand;

import java.util.ArrayList;

/**
 * 闹钟数据
 */

public class AlarmClockBean extends NordicBaseBean {

    private ArrayList<NordicClockBean> clocks;

    /**
     * Frames shorter than 3 values, or whose payload is not a whole number of 5-value entries,
     * leave the list empty.
     */
    public AlarmClockBean(int[] datas) {
        super(NordicCommand.AlarmClock);
        clocks = new ArrayList<NordicClockBean>();
        if (datas.length < 3) {
            return;
        }

        if ((datas.length - 3) % 5 != 0) {
            return;
        }
        int used = 3; // 跳过XX XX XX - 这里我固定是5个闹钟,这个长度可以不处理
        // Up to five 5-value entries are read from offset 3, limited to those the frame carries.
        for (int i = 0; i < Math.min(5, (datas.length - 3) / 5); i++) {
            int[] clock = new int[5];
            System.arraycopy(datas, used, clock, 0, clock.length);
            used += clock.length;

            NordicClockBean group = new NordicClockBean();
            group.setHours(clock[0]);
            group.setMinutes(clock[1]);
            // The seven low bits are the week mask; bit 7 is a flag, as in sendClockList.
            group.setWeeks(clock[2] & 0x7f);
            group.setClockLabel(clock[3]);
            group.setClockCheck(clock[4] == 1);

            // Entries that isFilter() reports are dropped, so the list can hold fewer than five.
            if (!group.isFilter()) {
                clocks.add(group);
            }
        }
    }

    public ArrayList<NordicClockBean> getClocks() {
        return clocks;
    }
}
