/*
 * Lenient helpers for strings, numbers, bit flags and weekday masks. Parsing turns bad or null
 * input into 0 instead of throwing, and rounding goes through BigDecimal with half-up. Weekday
 * bits map bit 0 to Monday through bit 6 to Sunday. Several methods are plain aliases of one
 * another.
 */
package com.rd.rdutils;

import android.content.Context;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * 数字和字符串转换工具类
 */
public class NumberUtils {

    /** 星期位（位0~6）对应的星期：周一~周日 */
    private static final int[] WEEK_DAYS = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Alias of isEmpty: only null and "" count, not whitespace.
     */
    public static boolean isEmptyString(String s) {
        return isEmpty(s);
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    /** 空或只有空白字符 */
    public static boolean isBlank(String s) {
        // Whitespace-only text such as "  " counts as blank, unlike isEmpty.
        return s == null || s.trim().length() == 0;
    }

    /** 去掉首尾空白并转大写，null 返回 "" */
    public static String normalize(String s) {
        if (s == null) {
            return "";
        }
        return s.trim().toUpperCase(Locale.ENGLISH);
    }

    /** 转换失败返回 0 */
    public static int toInt(String s) {
        try {
            // Trimming lets " 42 " parse. Null throws NullPointerException, which the catch also
            // turns into 0, as it does overflow such as "3000000000" and empty text.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parseInt(String s) {
        return toInt(s);
    }

    public static int parseInteger(String s) {
        return toInt(s);
    }

    /** 转换失败返回 0 */
    public static float toFloat(String s) {
        try {
            // As with toInt, null or text such as "abc" gives 0.
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static float parseFloat(String s) {
        return toFloat(s);
    }

    /** 转换失败返回 0 */
    public static double parseNumber(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** 四舍五入保留 scale 位小数 */
    public static double round(double value, int scale) {
        // BigDecimal accepts no NaN or infinity, so these become 0 instead of throwing.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return 0;
        }
        // Rounding the printed decimal rather than the binary value means 2.675 at scale 2 gives
        // 2.68.
        return new BigDecimal(String.valueOf(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** 四舍五入保留 scale 位小数 */
    public static float round(float value, int scale) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return 0;
        }
        // The value is printed as a float, so 1.005f becomes "1.005" and rounds to 1.01 at scale
        // 2.
        return new BigDecimal(String.valueOf(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static float roundTo(float value, int scale) {
        return round(value, scale);
    }

    /** value 的第 bit 位是否为 1 */
    public static boolean isBitSet(int value, int bit) {
        // Example: value 5 (binary 101) has bits 0 and 2 set and bit 1 clear.
        return ((value >> bit) & 1) == 1;
    }

    /** 第一个参数为位0，依次往上 */
    public static int bitsToInt(boolean... bits) {
        int value = 0;
        for (int i = 0; i < bits.length; i++) {
            if (bits[i]) {
                // Example: bitsToInt(true, false, true) gives 1 + 4 = 5. Past 32 arguments the
                // bits wrap, since Java masks int shift counts to 5 bits.
                value |= 1 << i;
            }
        }
        return value;
    }

    /** 字符串的 UTF-8 字节，null 返回空数组 */
    public static byte[] stringToBytes(String s) {
        if (s == null) {
            return new byte[0];
        }
        // Always UTF-8, whatever the platform default charset is.
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /** 星期位（位0=周一...位6=周日）转成 "周一 周三" 这样的星期名 */
    public static String formatWeeks(Context context, int weeks) {
        // Uses the locale of the context's resources, not Locale.getDefault.
        Locale locale = context.getResources().getConfiguration().locale;
        // The short weekday names are indexed by Calendar constants with an empty slot 0, hence
        // the WEEK_DAYS lookup.
        String[] names = new DateFormatSymbols(locale).getShortWeekdays();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < WEEK_DAYS.length; i++) {
            if (isBitSet(weeks, i)) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                // Example: weeks 5 (bits 0 and 2) in an English locale gives "Mon Wed"; bits 7 and
                // above are ignored.
                sb.append(names[WEEK_DAYS[i]]);
            }
        }
        return sb.toString();
    }

    /**
     * "x.y.z" 版本号转成可比较的数字 x*10000+y*100+z。
     * The bean keeps only whether a version came back, so this returns whether the number is above 0.
     */
    public static boolean convertVersion(String version) {
        if (isBlank(version)) {
            return false;
        }
        long number = 0;
        for (String part : version.trim().split("\\.")) {
            // Non-digits are stripped from each part, so "v1.2.3-beta" gives 1, 2 and 3 and the
            // number 10203. An emptied part counts as 0, and a part of 100 or more spills into the
            // next position.
            number = number * 100 + toInt(part.replaceAll("[^0-9]", ""));
        }
        // Versions whose parts are all zero or non-numeric, such as "0.0.0" or "abc", give false.
        return number > 0;
    }
}
