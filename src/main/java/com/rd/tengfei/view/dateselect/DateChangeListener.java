/*
 * Callback that receives the new date string after a selection changes.
 */
package com.rd.tengfei.view.dateselect;

public interface DateChangeListener {
    void onDateChanged(String ymd);
}
