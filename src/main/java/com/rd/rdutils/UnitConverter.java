/*
 * Small stateless converters between metric and imperial units, dp and pixels, and Celsius and
 * Fahrenheit. Integer results are rounded to the nearest whole number, and Celsius to Fahrenheit
 * is rounded to one decimal place.
 */
package com.rd.rdutils;

import android.content.Context;

import java.math.BigDecimal;

public class UnitConverter {

    /**
     * 厘米转英寸
     */
    public static int cmToInches(int cm) {
        // 0.3937008 is inches per centimetre, so 180 cm gives 70.866, which rounds to 71.
        return Math.round(cm * 0.3937008f);
    }

    /**
     * 英寸转厘米
     */
    public static int inchesToCm(int inches) {
        return Math.round(inches / 0.3937008f);
    }

    /**
     * 公里换成英里
     */
    public static float kmToMiles(float km) {
        return (0.621f * km);
    }

    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative results to the nearest pixel: 10 dp at
        // density 1.5 gives 15.5, which truncates to 15.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 摄氏度转华氏度
     */
    public static float celsiusToFahrenheit(float temp) {
        BigDecimal b = new BigDecimal(temp * 1.8f + 32f);
        //四舍五入保留一位小数
        return b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * kg转磅
     */
    public static int kgToPounds(int kg) {
        return Math.round(kg * 2.2046225f);
    }

    /**
     * 磅转kg
     */
    public static int poundsToKg(int kg) {
        return Math.round(kg / 2.2046225f);
    }
}
