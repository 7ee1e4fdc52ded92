/*
 * Builds new lists of display strings for picker wheels. The entries are numeric ranges generated
 * by loops, fixed literals, or localized labels read from string resources through a Context.
 * There is also a table of resource IDs for sport names. Every method builds a new list, so
 * callers may change the result freely. The 12/24-hour list depends on DateUtils.is24HourFormat.
 * The heart-rate zone list is derived from getHeartRateOptions through NumberUtils.toInt and
 * UnitConverter.cmToInches.
 */
package com.rd.rdutils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择器
 */
public class PickerOptions {


    /**
     * 分钟
     */
    public static ArrayList<String> getMinuteOptions() {
        ArrayList<String> list = new ArrayList<>();
        // "5", "10" ... "60": twelve entries, with no zero.
        for (int i = 5; i <= 60; i += 5){
            list.add(String.valueOf(i));
        }
        return list;
    }

    /**
     * 分钟
     */
    public static List<String> getTenMinuteOptions() {
        List<String> list = new ArrayList<>();
        // i from 1 to 6 gives "10" through "60", six entries.
        for (int i = 1; i <7 ; i++) {
            list.add(10 * i +"");
        }
        return list;
    }

    /**
     * 身高
     */
    public static ArrayList<String> getHeightOptions() {
        ArrayList<String> list = new ArrayList<>();
        // 100 to 210 inclusive, 111 entries.
        for (int i = 100; i <= 210; i++){
            list.add(String.valueOf(i));
        }
        return list;
    }

    /**
     * 体重
     */
    public static ArrayList<String> getWeightOptions() {
        ArrayList<String> list = new ArrayList<>();
        // 39 to 83 inclusive, 45 entries.
        for (int i = 39; i <= 83; i++){
            list.add(String.valueOf(i));
        }
        return list;
    }

    /**
     * 24小时制
     */
    public static List<String> getHourOptions24() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++){
            // Zero-padded "00" to "23"; Locale.ENGLISH keeps ASCII digits whatever the default
            // locale is.
            list.add(String.format(Locale.ENGLISH, "%02d",i));
        }
        return list;
    }

    /**
     * 按系统时间制返回小时选项（24小时制0~23，否则0~12）
     */
    public static List<String> getHourOptionsForFormat(Context context) {
        List<String> list = new ArrayList<>();
        // In 12-hour mode the bound of 13 yields "00" to "12", so both 0 and 12 appear. In 24-hour
        // mode it yields "00" to "23".
        int index = DateUtils.is24HourFormat(context) ? 24 : 13;
        for (int i = 0; i < index; i++){
            list.add(String.format(Locale.ENGLISH, "%02d",i));
        }
        return list;
    }

    /**
     * 秒
     */
    public static List<String> getSecondOptions() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 60; i++){
            // "00" to "59", 60 entries.
            list.add(String.format(Locale.ENGLISH, "%02d",i));
        }
        return list;
    }

    /**
     * 提醒模式
     * @param context
     */
    public static ArrayList<String> getAlarmModeOptions(Context context) {
        ArrayList<String> list = new ArrayList<>();
        // A fixed order of three labels: index 0 is the bright resource, 1 is vibrate, 2 is
        // vibrate_bright.
        list.add(context.getString(R.string.bright));
        list.add(context.getString(R.string.vibrate ));
        list.add(context.getString(R.string.vibrate_bright));
        return list;
    }

    /**
     * 角度
     */
    public static List<String> getAngleOptions() {
        List<String>list = new ArrayList<>();

        // 30 to 360 in steps of 30, twelve entries.
        for (int i = 30; i <= 360; i+=30){
            list.add(String.valueOf(i));
        }
        return list;

    }

    /**
     * 目标步数
     */
    public static List<String> getStepGoalOptions() {
        List<String>list = new ArrayList<>();

        // 100 to 1000 in steps of 100, ten entries.
        for (int i = 100; i <= 1000; i+=100){
            list.add(String.valueOf(i));
        }
        return list;

    }

    /**
     * 性别
     */
    public static ArrayList<String> getGenderOptions(Context context) {
        ArrayList<String> list = new ArrayList<>();
        // Index 0 is the my_man label and index 1 the my_woman label.
        list.add(context.getString(R.string.my_man));
        list.add(context.getString(R.string.my_woman));
        return list;
    }

    /**
     * 步长
     */
    public static ArrayList<String> getStepIncrementOptions() {
        ArrayList<String> list = new ArrayList<>();

        // 50 times i for i from 1 to 20, so "50" to "1000", twenty entries.
        for (int i = 1; i <= 20; i++) {
            list.add(50 * i +"");
        }
        return list;
    }

    /**
     * 运动计时
     */
    public static ArrayList<String> getTimerOptions() {
        ArrayList<String>list = new ArrayList<>();
        // Three fixed values in ascending order.
        list.add("3");
        list.add("5");
        list.add("10");
        return list;

    }

    /**
     * 0~50 的整数
     */
    public static ArrayList<String> getIntegerOptions0To50() {
        ArrayList<String>list = new ArrayList<>();
        // 0 to 50 inclusive, 51 entries.
        for (int i = 0; i <= 50; i++){
            list.add(i+"");
        }
        return list;

    }


    public static ArrayList<String> getDecimalOptions() {
        ArrayList<String>list = new ArrayList<>();
        for (int i = 0; i < 10; i++){
            // Ten strings ".0" to ".9", each starting with the dot.
            list.add("."+i);
        }
        return list;

    }


    public static ArrayList<String> getMapTypeOptions(Context context) {
        ArrayList<String>list = new ArrayList<>();

        // Index 0 is the general map label and index 1 the satellite map label.
        list.add(context.getString(R.string.general_map));
        list.add(context.getString(R.string.satellite_map));
        return list;
    }


    public static ArrayList<String> getMonthOptions() {
        ArrayList<String>list = new ArrayList<>();
        // 0 to 12 inclusive, 13 entries, "0" included.
        for (int i = 0; i <= 12; i++){
            list.add(i+"");
        }
        return list;
    }

    /** 运动类型名称的字符串资源ID，下标0与1相同 */
    public static final int[] sportNameResIds = {
            R.string.sportshistory_jianzou,
            R.string.sportshistory_jianzou,
            R.string.sportshistory_huwaipao,
            R.string.sportshistory_shineipao,
            R.string.sportshistory_dengshan,
            R.string.sportshistory_pingpang,
            R.string.sportshistory_lanqiu,
            R.string.sportshistory_zuqiu,
            R.string.sportshistory_yumaoqiu,
            R.string.sportshistory_yujia,
            R.string.sportshistory_youyong,
            R.string.sportshistory_qixing,
            R.string.sportshistory_yueyepao,
            R.string.sportshistory_banma,
            R.string.sportshistory_quanma,
            R.string.sportshistory_tiaosheng,
            R.string.sportshistory_huabing,
            R.string.sportshistory_jianshen,
            R.string.sportshistory_wangqiu,
            R.string.sportshistory_xingai,
    };

    public static ArrayList<String> getFiveStepOptions() {
        ArrayList<String>list = new ArrayList<>();
        // 5 to 55 in steps of 5, eleven entries.
        for (int i = 1; i <= 11; i++){
            list.add(i*5+"");
        }
        return list;

    }


    public static ArrayList<String> getRangeOptions4000To20000() {
        ArrayList<String>list = new ArrayList<>();
        // 4000 to 20000 in steps of 500: (20000 − 4000) / 500 + 1 = 33 entries.
        for (int i = 4000; i <= 20000; i+=500){
            list.add(String.valueOf(i));
        }
        return list;
    }

    /**
     * 温度单位
     */
    public static ArrayList<String> getTemperatureUnitOptions(Context context) {
        ArrayList<String> list = new ArrayList<>();
        // Index 0 is celsius and index 1 fahrenheit.
        list.add(context.getString(R.string.celsius));
        list.add(context.getString(R.string.fahrenheit));
        return list;
    }




    public static List<String> getHalfHourTimeOptions(boolean supportsHalfHour) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Whole hours "00:00" to "23:00". With supportsHalfHour, each hour is followed by its
            // ":30" entry, giving 48 entries in time order instead of 24.
            list.add(String.format(Locale.ENGLISH,"%02d:00", i));
            if (supportsHalfHour){
                list.add(String.format(Locale.ENGLISH,"%02d:30", i));
            }
        }
        return list;
    }

    /**
     * 获取单位制选项列表：公制、英制
     */
    public static ArrayList<String> getUnitSystemOptions(Context context) {
        ArrayList<String> list = new ArrayList<>();
        // Index 0 is metric and index 1 imperial.
        list.add(context.getString(R.string.metric_units));
        list.add(context.getString(R.string.imperial_units));
        return list;
    }




    /**
     * 心率
     */
    public static ArrayList<String> getHeartRateOptions() {
        ArrayList<String> list = new ArrayList<>();
        // 20 to 150 inclusive, 131 entries.
        for (int i = 20; i <= 150; i ++){
            list.add(String.valueOf(i));
        }
        return list;
    }

    /**
     * 心率
     * 获取心率区间选项列表（由心率选项换算并去重）
     */
    public static ArrayList<String> getHeartRateZoneOptions() {
        ArrayList<String> list = new ArrayList<>();

        ArrayList<String> heartRateOptions = getHeartRateOptions();

        for (String item : heartRateOptions) {
            int i = NumberUtils.toInt(item);
            // Each heart-rate string is parsed with NumberUtils.toInt and passed through
            // UnitConverter.cmToInches.
            int heartRateZoneItem = UnitConverter.cmToInches(i);
            // The first value always goes in. The contains test then skips repeats, so the result
            // keeps first-seen order with no duplicates.
            if (list.isEmpty()){
                list.add(heartRateZoneItem+"");
            }else {
                if (!list.contains(heartRateZoneItem+"")) {
                    list.add(heartRateZoneItem+"");
                }
            }
        }
        return list;
    }

}
