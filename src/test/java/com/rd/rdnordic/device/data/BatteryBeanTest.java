/*
 * Checks how BatteryBean reads a four-value battery reply. The third value is the level in percent
 * and the fourth is the charge flag; a flag of 1 stops a 12 % level from counting as low.
 */
package com.rd.rdnordic.device.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rd.rdnordic.model.NordicCommand;

import org.junit.Test;

public class BatteryBeanTest {

    @Test
    public void decodesLevelGradeAndChargeStateFromTheReplyFrame() {
        BatteryBean low = new BatteryBean(new int[]{0x04, 0x0B, 12, 0});
        assertEquals(NordicCommand.Battery, low.getType());
        assertEquals(12, low.getLevel());
        assertEquals(1, low.getLevelGrade());
        assertTrue(low.isLowBattery());

        BatteryBean charging = new BatteryBean(new int[]{0x04, 0x0B, 12, 1});
        assertFalse(charging.isLowBattery());
        // Grades rise with level: 5 % gives 0, 12 % gives 1 and 86 % gives 5.
        assertEquals(5, new BatteryBean(new int[]{0x04, 0x0B, 86, 0}).getLevelGrade());
        assertEquals(0, new BatteryBean(new int[]{0x04, 0x0B, 5, 0}).getLevelGrade());
    }
}
