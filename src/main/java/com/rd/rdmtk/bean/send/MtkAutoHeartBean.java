/*
 * Carries the automatic heart-check settings: an on/off flag, a start time and an end time split
 * into separate hour and minute ints, and an interval. Values are stored as given, with no check
 * on hour or minute ranges or that the end follows the start.
 */
package com.rd.rdmtk.bean.send;

// 心率自动检测设置实体类
public class MtkAutoHeartBean {
    private boolean check; // 开关是否打开
    private int start_h; // 开始时间（小时）
    private int start_m; // 开始时间（分钟）
    private int end_h; // 结束时间（小时）
    private int end_m; // 结束时间（分钟）
    private int time; // 间隔时间

    /**
     * Arguments follow the field order: flag, start hour, start minute, end hour, end minute,
     * interval. For example, (true, 8, 0, 22, 30, 60) stores 08:00 to 22:30 with interval 60.
     */
    public MtkAutoHeartBean(boolean check, int start_h, int start_m, int end_h, int end_m, int time) {
        this.check = check;
        this.start_h = start_h;
        this.start_m = start_m;
        this.end_h = end_h;
        this.end_m = end_m;
        this.time = time;
    }



    public int getEnd_h() {
        return end_h;
    }

    public int getEnd_m() {
        return end_m;
    }

    public int getStart_h() {
        return start_h;
    }

    public int getStart_m() {
        return start_m;
    }

    public int getTime() {
        return time;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setEnd_h(int end_h) {
        this.end_h = end_h;
    }

    public void setEnd_m(int end_m) {
        this.end_m = end_m;
    }

    public void setStart_h(int start_h) {
        this.start_h = start_h;
    }

    public void setStart_m(int start_m) {
        this.start_m = start_m;
    }

    public void setTime(int time) {
        this.time = time;
    }


}
