/*
 * Converts pace between whole seconds and the minutes'seconds'' text, works out pace per kilometre
 * from time and distance, turns a kilometre pace into a mile pace, and estimates steps from
 * height. The mile conversion parses the text to seconds, scales it, then formats it again.
 * paceToSeconds, kmPaceToMile, getStepCount and the two extra formatPace overloads only forward to
 * another method.
 */
package com.rd.rdutils;

import java.util.Locale;

/**
 * 配速工具类，配速文字格式为 分'秒''，如 6'05''
 */
public class PaceUtils {

    /** 每公里秒数 -> 每英里秒数 */
    private static final double KM_PER_MILE = 1 / 0.621;

    /**
     * 秒数 -> 分'秒''
     */
    public static String formatPace(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // %02d pads the seconds, so 365 gives "6'05''".
        return String.format(Locale.ENGLISH, "%d'%02d''", seconds / 60, seconds % 60);
    }

    /**
     * 用时（秒）和距离（米）算出每公里配速
     */
    public static String getPace(int seconds, double meters) {
        // A zero or negative time or distance yields "0'00''" instead of dividing by zero.
        if (meters <= 0 || seconds <= 0) {
            return formatPace(0);
        }
        // 1500 s over 5000 m gives 1500 * 1000 / 5000 = 300 s per km, "5'00''".
        return formatPace((int) Math.round(seconds * 1000 / meters));
    }

    public static String formatPace(int seconds, double meters) {
        return getPace(seconds, meters);
    }

    /**
     * 分'秒'' -> 秒数，无法解析返回 0
     */
    public static int parsePace(String pace) {
        if (NumberUtils.isBlank(pace)) {
            return 0;
        }
        // Splitting "6'05''" on the apostrophe gives "6" and "05", because split drops trailing
        // empty strings; the result is 6 * 60 + 5 = 365.
        String[] parts = pace.split("'");
        if (parts.length < 2) {
            return 0;
        }
        return NumberUtils.toInt(parts[0]) * 60 + NumberUtils.toInt(parts[1]);
    }

    public static int paceToSeconds(String pace) {
        return parsePace(pace);
    }

    /**
     * 每公里配速 -> 每英里配速
     */
    public static String toImperialPace(String kmPace) {
        return formatPace((int) Math.round(parsePace(kmPace) * KM_PER_MILE));
    }

    public static String kmPaceToMile(String kmPace) {
        return toImperialPace(kmPace);
    }

    public static String formatPace(String kmPace) {
        return toImperialPace(kmPace);
    }

    /**
     * 按步长（身高的 45%）由距离（米）估算步数
     */
    public static int getSteps(int height, double meters) {
        // Truncated to an int, so height 170 gives 76. Since meters * 100 is in centimetres,
        // height is taken in centimetres.
        int stepLength = (int) (height * 0.45);
        // A height of 2 or less gives a step length of 0, and this returns 0 rather than dividing
        // by it.
        if (stepLength <= 0) {
            return 0;
        }
        return (int) (meters * 100 / stepLength);
    }

    public static int getStepCount(int height, double meters) {
        return getSteps(height, meters);
    }
}
