/*
 * Static helpers that convert between epoch milliseconds, Calendar fields and date/time strings in
 * fixed patterns. They use the device's default time zone and, unless Locale.ENGLISH is passed,
 * its default locale. Each call builds its own SimpleDateFormat or Calendar, so no method keeps
 * state between calls. The parse helpers print the exception and return 0 for empty or unparsable
 * input; getWeekdayIndex is the exception and lets ParseException reach the caller. The shift
 * helpers fall back to today instead. Several methods chain, for example getTodayStartMillis
 * parses the string that getTodayDate gets from formatDate.
 */
package com.rd.rdutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * 日期/时间工具类
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {


    /**
     * Only patterns are kept static; a new SimpleDateFormat is built from them on every call,
     * because SimpleDateFormat instances are not thread-safe and must not be shared.
     */
    private static final String PATTERN_DATE = "yyyy-MM-dd";
    private static final String PATTERN_DATE_SLASH = "yyyy/MM/dd";
    private static final String PATTERN_DATE_TIME_SECONDS = "yyyy-MM-dd HH:mm:ss";
    private static final String PATTERN_DATE_TIME_MINUTES = "yyyy-MM-dd HH:mm";
    private static final String PATTERN_TIME_HMS = "HH:mm:ss";
    private static final String PATTERN_TIME_HM = "HH:mm";
    private static final String PATTERN_HOUR = "HH";
    private static final String PATTERN_MONTH_DAY = "MM.dd";
    private static final String PATTERN_YEAR_MONTH_DOT = "yyyy.MM";
    private static final String PATTERN_YEAR_MONTH_SLASH = "yyyy/MM";
    /** 返回 "yyyy-MM-dd HH:mm" */
    public static String formatDateTimeMinutes(long millis) {
        return new SimpleDateFormat(PATTERN_DATE_TIME_MINUTES).format(new Date(millis));
    }
    /** 返回 "yyyy-MM-dd HH:mm:ss" */
    public static String formatDateTimeSeconds(long millis) {
        return new SimpleDateFormat(PATTERN_DATE_TIME_SECONDS).format(new Date(millis));
    }
    /** 返回 "yyyy/MM/dd" */
    public static String formatDateSlashes(long timeMillis) {
        return new SimpleDateFormat(PATTERN_DATE_SLASH).format(new Date(timeMillis));
    }
    /** 返回 "yyyy/MM" */
    public static String formatYearMonthSlashes(long timeMillis) {
        return new SimpleDateFormat(PATTERN_YEAR_MONTH_SLASH).format(new Date(timeMillis));
    }

    /** 秒 -> "00:00:00" */
    @SuppressLint("DefaultLocale")
    public static String formatDuration(int totalSeconds) {
        // Under one minute the seconds are printed as they are, e.g. 7 gives "00:00:07"; a
        // negative input also takes this branch and prints its minus sign.
        if (totalSeconds < 60) {
            return String.format(Locale.ENGLISH,"00:00:%02d", totalSeconds);
        }
        if (totalSeconds < 3600) {
            // Example: 125 s gives minutes 2 and seconds 5, so "00:02:05".
            int minutes = totalSeconds / 60;
            int seconds = totalSeconds % 60;
            return String.format(Locale.ENGLISH,"00:%02d:%02d", minutes, seconds);
        }
        // Example: 3725 s gives hours 1, remain 125, minutes 2, seconds 5, so "01:02:05". Hours
        // are not capped at 24, so 90000 s gives "25:00:00".
        int hours = totalSeconds / 3600;
        int remain = totalSeconds % 3600;
        int minutes = remain / 60;
        int seconds = remain % 60;
        return String.format(Locale.ENGLISH,"%02d:%02d:%02d", hours, minutes, seconds);
    }

    /** 获取 24 小时制的小时数 0~23 */
    public static int getHourOfDay(long millis) {
        // Calendar.getInstance uses the default time zone, so the hour is local wall-clock time,
        // not UTC.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(millis));
        return cal.get(Calendar.HOUR_OF_DAY);
    }
    /** 获取分钟 0~59 */
    public static int getMinuteOfHour(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(millis));
        return cal.get(Calendar.MINUTE);
    }

    /** 由 Y M D（月份 1~12）得 "yyyy-MM-dd" */
    public static String formatDateOf(int year, int month, int day) {
        // The 1-based month is turned into Calendar's 0-based MONTH. The hour, minute and second
        // keep the current time, but the date-only pattern drops them. Calendar is lenient, so an
        // out-of-range day rolls over: (2024, 1, 32) gives "2024-02-01".
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        return new SimpleDateFormat(PATTERN_DATE).format(cal.getTime());
    }

    /** 精确到秒的时间戳（月份 1~12） */
    public static long toMillis(int year, int month, int day,
                                int hour, int minute, int second) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        // Without zeroing the milliseconds, the current millisecond from getInstance would leak
        // into the result, and two calls with the same arguments would differ.
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime().getTime();
    }

    /** "yyyy-MM-dd HH:mm:ss" => millis */
    public static long parseDateTimeToMillis(String dateTime) {
        try {
            if (TextUtils.isEmpty(dateTime)) {
                return 0;
            }
            // A bare "00:00:00" time is treated as no value and gives 0 straight away, without
            // reaching the parser.
            if (dateTime.equals("00:00:00")) {
                return 0;
            }
            SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_DATE_TIME_SECONDS);
            // parse reads the string in the default time zone. Any exception is caught below, so a
            // result of 0 means empty input, unparsable input or the epoch itself.
            return sdf.parse(dateTime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /** "yyyy-MM-dd HH:mm" => millis */
    public static long parseMinuteToMillis(String dateTime) {
        try {
            if (TextUtils.isEmpty(dateTime)) {
                return 0;
            }
            SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_DATE_TIME_MINUTES);
            // Needs exactly the "yyyy-MM-dd HH:mm" shape; a string with seconds still parses
            // because the extra text is ignored, but a date alone fails and gives 0.
            return sdf.parse(dateTime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /** "yyyy-MM-dd" => millis */
    public static long parseDateToMillis(String date) {
        try {
            if (TextUtils.isEmpty(date)) {
                return 0;
            }
            SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_DATE);
            // Gives local midnight of the date, e.g. "2024-03-10" gives 00:00 of that day in the
            // default zone.
            return sdf.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /** 根据 "yyyy-MM-dd" 返回星期名资源ID（周日~周六） */
    public static int getWeekdayNameRes(String date) {
        // Sunday is the starting value. If parsing fails, the Calendar keeps the current time, so
        // the current weekday's name is returned instead.
        int weekname = R.string.weak_sunday;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(PATTERN_DATE);
        Calendar calendar = Calendar.getInstance();
        try {
            // This pattern uses the default locale, unlike getWeekdayIndex, which pins
            // Locale.ENGLISH.
            calendar.setTime(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY: weekname = R.string.weak_monday; break;
            case Calendar.TUESDAY: weekname = R.string.weak_tuesday; break;
            case Calendar.WEDNESDAY: weekname = R.string.weak_wednesday; break;
            case Calendar.THURSDAY: weekname = R.string.weak_thursday; break;
            case Calendar.FRIDAY: weekname = R.string.weak_friday; break;
            case Calendar.SATURDAY: weekname = R.string.weak_saturday; break;
            case Calendar.SUNDAY: weekname = R.string.weak_sunday; break;
            default: break;
        }
        return weekname;
    }

    /** 根据 "yyyy-MM-dd" 返回索引（周日=0...周六=6） */
    public static int getWeekdayIndex(String s) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_DATE, Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        // Unlike the neighbouring helpers, a parse failure is not caught here but thrown to the
        // caller.
        cal.setTime(sdf.parse(s));
        int value = cal.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY), so subtracting SUNDAY gives 0 to 6; a
        // Wednesday (4) gives 3.
        return value - Calendar.SUNDAY;
    }

    /** "+0830" => "+08.50" */
    public static String getTimeZoneOffsetLabel() {
        // The "ZZ" pattern yields an offset such as "+0530": a sign, two hour digits, then two
        // minute digits.
        SimpleDateFormat sdf = new SimpleDateFormat("ZZ", Locale.ENGLISH);
        String rawZone = sdf.format(new Date());
        double fraction = 0;
        if (rawZone.length() >= 5) {
            // The minutes become hundredths of an hour. "+0530" gives 30 / 60 = 0.5, so 50 and the
            // label "+05.50"; "+0545" gives 75. A whole-hour offset gives 0 and prints "+08.0",
            // since temp is not zero-padded.
            String minutesStr = rawZone.substring(3, 5);
            fraction = Double.parseDouble(minutesStr) / 60.0;
            fraction = (int) (fraction * 100); // 0.50 => 50
        }
        int temp = (int) fraction;
        if (temp == 100) {
            temp = 0;
        }
        // The first three characters hold the sign and the hours, e.g. "+08" or "-03".
        String prefix = rawZone.substring(0, 3);
        return prefix + "." + temp;
    }

    /** 返回某年某月（月份 1~12）有多少天 */
    public static int getDaysInMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        // Day 1 is set first. roll then wraps DAY_OF_MONTH backwards within the same month without
        // changing the month, so it lands on the month's last day: February 2024 gives 29.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.roll(Calendar.DAY_OF_MONTH, -1);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /** 把 "yyyy-MM-dd" 偏移后格式化为 "MM.dd" */
    public static String formatShiftedMonthDay(String dateStr, int monthOffset, int dayOffset) {
        SimpleDateFormat outFormat = new SimpleDateFormat(PATTERN_MONTH_DAY, Locale.ENGLISH);
        // Empty input, or a ParseException, falls through to today's "MM.dd".
        if (!NumberUtils.isEmpty(dateStr)) {
            SimpleDateFormat inFormat = new SimpleDateFormat(PATTERN_DATE, Locale.ENGLISH);
            try {
                Calendar cal = Calendar.getInstance();
                Date date = inFormat.parse(dateStr);
                Objects.requireNonNull(date);
                cal.setTime(date);
                // The month is added before the days, so the order changes the result.
                // "2024-01-31" with +1 month and +1 day clamps to Feb 29 first, then moves to Mar
                // 1, giving "03.01".
                cal.add(Calendar.MONTH, monthOffset);
                cal.add(Calendar.DAY_OF_MONTH, dayOffset);
                return outFormat.format(cal.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return outFormat.format(new Date(System.currentTimeMillis()));
    }

    /** 今天 00:00 的毫秒时间戳 */
    public static long getTodayStartMillis() {
        // Formatting today as a date and parsing it back drops the time of day, which leaves local
        // midnight.
        return parseDateToMillis(getTodayDate());
    }

    /** 当前分钟整点（若系统时间含秒毫秒，则向下取整到分钟） */
    public static long getCurrentMinuteMillis() {
        // Divides by 60000 in double arithmetic, floors, then multiplies back, which drops seconds
        // and millis: 125_500 gives 120_000.
        return (long) Math.floor(System.currentTimeMillis() / (60000 * 1.0)) * 60_000;
    }

    /** 返回当前秒的时间戳（毫秒） */
    public static long getCurrentSecondMillis() {
        // The same flooring per second: 125_500 gives 125_000.
        return (long) Math.floor(System.currentTimeMillis() / (1000.0)) * 1000;
    }

    /** @return "yyyy-MM-dd" */
    public static String getTodayDate() {
        return formatDate(System.currentTimeMillis());
    }

    /** 两个日期差多少天 */
    public static int daysBetween(String day, String otherDay) {
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_DATE, Locale.ENGLISH);
        Calendar calDay = Calendar.getInstance();
        Calendar calOtherDay = Calendar.getInstance();
        try {
            Date date = sdf.parse(day);
            Objects.requireNonNull(date);
            calDay.setTime(date);
            Date otherDate = sdf.parse(otherDay);
            Objects.requireNonNull(otherDate);
            calOtherDay.setTime(otherDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        // Whole days as truncated milliseconds, positive when day is later than otherDay. A
        // 23-hour day at a daylight-saving change would make two consecutive dates come out as 0
        // here.
        int days = (int) ((calDay.getTime().getTime() - calOtherDay.getTime().getTime()) / (1000 * 3600 * 24));
        // Correction step. calDay is moved back by days + 1. If the truncation lost a day, this
        // lands on otherDay's day-of-month and one day is added back. In the normal 24-hour case
        // it lands a day earlier, and days stays as it is.
        calDay.add(Calendar.DAY_OF_MONTH, -days);
        calDay.add(Calendar.DAY_OF_MONTH, -1);
        if (calOtherDay.get(Calendar.DAY_OF_MONTH) == calDay.get(Calendar.DAY_OF_MONTH)) {
            days++;
        }
        return days;
    }

    /**
     * 传入时间 "HH:mm:ss"
     * 系统为 12 小时制时转换为带上午/下午的 12 小时制时间，
     * 24 小时制时原样返回。
     *
     * @param context 上下文
     * @param s       "HH:mm:ss" 24hrs
     * @return 转换后的12小时制时间
     */
    public static String formatTimeLocalized(Context context, String s) {
        try {
            // When the system setting reads "24", the input comes back unchanged and none of the
            // parsing below runs.
            boolean is24HourFormat = DateUtils.is24HourFormat(context);
            if (is24HourFormat) {
                return s;
            }

            // Today's date is put in front of the time so the full "yyyy-MM-dd HH:mm:ss" pattern
            // can parse it.
            String dateStr = DateUtils.formatDate(System.currentTimeMillis());
            dateStr = dateStr + " " + s;

            SimpleDateFormat fmt = new SimpleDateFormat(PATTERN_DATE_TIME_SECONDS);
            long time = fmt.parse(dateStr).getTime();

            // The 24-hour hour decides the label: 12 and above is PM, 0 to 11 is AM.
            int hour = NumberUtils.toInt(new SimpleDateFormat(PATTERN_HOUR).format(time));
            String xwStringResId = hour >= 12 ? context.getString(R.string.time_pm) : context.getString(R.string.time_am);


            // "hh" prints the 12-hour clock from 01 to 12, so "13:05:00" becomes "01:05:00" and
            // "00:10:00" becomes "12:10:00".
            SimpleDateFormat format1 = new SimpleDateFormat("hh:mm:ss");
            // When the default language contains "zh", the AM/PM label goes before the time;
            // otherwise it goes after.
            if (Locale.getDefault().getLanguage().contains("zh")) {
                return String.format(Locale.ENGLISH,"%s %s", xwStringResId, format1.format(time));
            } else {
                return String.format(Locale.ENGLISH,"%s %s", format1.format(time), xwStringResId);
            }

        } catch (Exception e) {
            // Any failure, such as a malformed time string, returns the input unchanged.
            return s;
        }
    }

    /** 把 "yyyy-MM-dd" 偏移后格式化为 "yyyy.MM" */
    public static String formatShiftedYearMonth(String dateStr, int monthOffset, int dayOffset) {
        SimpleDateFormat outFormat = new SimpleDateFormat(PATTERN_YEAR_MONTH_DOT, Locale.ENGLISH);
        // Same shifting as formatShiftedMonthDay, but the output is "yyyy.MM": "2024-12-15"
        // shifted by +1 month gives "2025.01".
        if (!NumberUtils.isEmpty(dateStr)) {
            SimpleDateFormat inFormat = new SimpleDateFormat(PATTERN_DATE, Locale.ENGLISH);
            try {
                Calendar cal = Calendar.getInstance();
                Date date = inFormat.parse(dateStr);
                Objects.requireNonNull(date);
                cal.setTime(date);
                cal.add(Calendar.MONTH, monthOffset);
                cal.add(Calendar.DAY_OF_MONTH, dayOffset);
                return outFormat.format(cal.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return outFormat.format(new Date(System.currentTimeMillis()));
    }

    /** 把 "yyyy-MM-dd" 偏移后格式化为 "yyyy-MM-dd" */
    public static String formatShiftedDate(String dateStr, int monthOffset, int dayOffset) {
        // Empty input, or a ParseException, returns today's date and not the input.
        if (NumberUtils.isEmpty(dateStr)) {
            return getTodayDate();
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(PATTERN_DATE, Locale.ENGLISH);
            Calendar calendar = Calendar.getInstance();
            Date date = format.parse(dateStr);
            Objects.requireNonNull(date);
            calendar.setTime(date);
            calendar.add(Calendar.MONTH, monthOffset);
            calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
            // The input formatter is reused for the output, so the result keeps the "yyyy-MM-dd"
            // shape.
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return getTodayDate();
    }

    public static boolean is24HourFormat(Context context) {
        // The setting may be unset, in which case getString returns null. Only an exact "24"
        // counts as 24-hour, so null or "12" both mean 12-hour.
        String dateFormat = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        if ("24".equals(dateFormat)) {
            return true;
        }
        return false;
    }

    public static boolean isToday(String date) {
        // Compares string to string against today's local "yyyy-MM-dd"; a null date, or one in
        // another format, gives false.
        return formatDate(System.currentTimeMillis()).equals(date);
    }

    public static String formatHour(long millis) {
        return new SimpleDateFormat(PATTERN_HOUR).format(new Date(millis));
    }
    public static String formatHourMinute(long millis) {
        return new SimpleDateFormat(PATTERN_TIME_HM).format(new Date(millis));
    }
    public static String formatTime(long millis) {
        return new SimpleDateFormat(PATTERN_TIME_HMS).format(new Date(millis));
    }
    public static String formatMonthDay(long millis) {
        return new SimpleDateFormat(PATTERN_MONTH_DAY).format(new Date(millis));
    }

    /** 返回 "yyyy-MM-dd HH:mm:ss" */
    public static String formatEpochDateTime(long epochMillis) {
        // Produces the same output as formatDateTimeSeconds.
        return new SimpleDateFormat(PATTERN_DATE_TIME_SECONDS).format(new Date(epochMillis));
    }
    public static String formatYearMonthDots(long timeMillis) {
        return new SimpleDateFormat(PATTERN_YEAR_MONTH_DOT).format(new Date(timeMillis));
    }
    /** 返回 "yyyy-MM-dd" */
    public static String formatDate(long timeMillis) {
        return new SimpleDateFormat(PATTERN_DATE).format(new Date(timeMillis));
    }

}
