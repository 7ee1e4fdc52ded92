/*
 * Carries a battery reading as an event: the battery, batteryLevel and batteryState ints plus a
 * lowPower flag, all zero or false until set. It inherits clone from EventBean, which copies the
 * fields into a new object.
 */
package com.rd.rdbluetooth.bean.event;

public class BatteryEvent extends EventBean{
    private int battery = 0;
    private int batteryLevel = 0;
    private int batteryState = 0;
    /**
     * lowPower is stored on its own and is not worked out from the three numbers.
     */
    private boolean lowPower = false;

    public int getBattery() {
        return battery;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getBatteryState() {
        return batteryState;
    }

    public boolean isLowPower() {
        return lowPower;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBatteryState(int batteryState) {
        this.batteryState = batteryState;
    }

    public void setLowPower(boolean lowPower) {
        this.lowPower = lowPower;
    }
}
