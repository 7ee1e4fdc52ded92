package com.rd.tengfei.adapter.settings;

/**
 * Callback receiving the SettingItem constant of a tapped settings row.
 */
public interface OnItemClickListener {
    void onItemClick(SettingItem settingItem);
}
