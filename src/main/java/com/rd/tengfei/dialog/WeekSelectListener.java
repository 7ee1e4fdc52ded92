/*
 * Callback that receives the bitmask picked in ClockWeekDialog.
 */
package com.rd.tengfei.dialog;

public interface WeekSelectListener {
    void onWeekSelected(int weekMask);
}
