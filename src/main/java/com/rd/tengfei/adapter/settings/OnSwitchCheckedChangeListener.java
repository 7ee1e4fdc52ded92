package com.rd.tengfei.adapter.settings;

/**
 * Callback receiving a settings row's item and its switch's new state.
 */
public interface OnSwitchCheckedChangeListener {
    void onCheckedChanged(SettingItem item, boolean isChecked);
}
