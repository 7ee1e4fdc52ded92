/*
 * Defines the settings rows as enum constants, each pairing a title string resource with an icon
 * resource. Each constant also carries mutable display state: hint text, switch visibility and on
 * state, spot visibility and the row binding currently showing it. Each constant is a single
 * instance, so any change through a setter is seen by every adapter and list that uses it.
 * SettingAdapter sets and clears the binding as rows are bound and reads the other fields when
 * binding.
 */
package com.rd.tengfei.adapter.settings;

import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.SwitchItemBinding;

public enum SettingItem {
    notifications(R.string.notifications, R.drawable.selector_left_notification),
    takePhoto(R.string.take_photo, R.drawable.left_take_photo),
    bluetoothCall(R.string.bluetooth_call,R.drawable.left_call_device),
    findDevice(R.string.find_device, R.drawable.selector_left_find),
    sedentary(R.string.sedentary_reminder, R.drawable.left_sedentary_reminder),
    drinkNotify(R.string.drink_notify, R.drawable.selector_left_drink),
    notifyMode(R.string.alarm_clock_mode, R.drawable.selector_left_alarm_clock),
    notifyAlarm(R.string.notify_alarm, R.drawable.selector_left_delay),
    raiseBright(R.string.raise_bright, R.drawable.selector_left_raise_bright),
    brightTime(R.string.bright_time, R.drawable.bright_time),
    heartCheck(R.string.heart_check, R.drawable.selector_left_auto_hr),
    ecgCheck(R.string.ecg_check, R.drawable.selector_left_ecgrecord),
    weatherPush(R.string.weather_push, R.drawable.selector_left_weather),
    temperature(R.string.temperature, R.drawable.selector_left_temp),
    breathe(R.string.bn_breathe_title, R.mipmap.home_breath_training_image),
    notDisturb(R.string.not_disturb, R.drawable.selector_left_not_bother),
    addressBook(R.string.address_book,R.drawable.selector_left_contact),
    pushDial(R.string.push_dial,R.drawable.selector_left_dial),
    firmwareUpgrade(R.string.firmwareUpgrade,R.drawable.selector_left_current);

    private int textId, imageId;
    private String hintText;
    private boolean switchVisibility;
    private boolean isSwitch;
    private boolean spotVisibility;

    /**
     * Binding of the row now showing this item, or null; when it is null, SettingAdapter refreshes
     * the row instead of writing to views.
     */
    private SwitchItemBinding binding;

    /**
     * Defaults are an empty hint, a hidden switch that is off and a hidden spot; the adapter tests
     * the hint against the empty string to hide the subtitle.
     */
    SettingItem(int textId, int imageId) {
        this.hintText = "";
        this.switchVisibility = false;
        this.isSwitch = false;
        this.spotVisibility = false;
        this.textId = textId;
        this.imageId = imageId;
    }

    public SwitchItemBinding getBinding() {
        return binding;
    }

    public void setBinding(SwitchItemBinding binding) {
        this.binding = binding;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public int getImageId() {
        return imageId;
    }

    public int getTextId() {
        return textId;
    }

    public boolean isSwitchVisibility() {
        return switchVisibility;
    }

    public void setSwitchVisibility(boolean switchVisibility) {
        this.switchVisibility = switchVisibility;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    /**
     * Stores the flag only; a bound switch view is not touched here.
     */
    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }

    public boolean isSpotVisibility() {
        return spotVisibility;
    }

    public void setSpotVisibility(boolean spotVisibility) {
        this.spotVisibility = spotVisibility;
    }
}
