/*
 * Estimates workout calories from distance, duration, body weight and sport type. calculate
 * derives a speed in km/h and picks a per-sport factor, then multiplies that factor by a fixed
 * ratio, the weight and the hours, and rounds the result to two decimals.
 */
package com.rd.rdmap.sport;

import com.rd.rdmap.sport.enums.SportType;
import com.rd.rdutils.NumberUtils;

import java.util.Locale;

public class CalorieCalculator {

    /**
     * config data
     */
    private static final double BASE_KCAL = 3.5;
    private static final double REAL_K_RATIO = 1.05;// k值系数 1.05
    private static final double K_1000 = 0.1;


    /**
     * @param body      weight
     * @param len       space
     * @param sportTime sport time(s)
     * @param sportType sport type
     * @return calories
     */
    public static double calculate(int body, double len, long sportTime, SportType sportType) {
        double speed_kmp = computeSpeedKmh(len, sportTime);
        if (speed_kmp <= 0) {
            return 0;
        }
        if (body < 60) body = 60;


        double realK = 8.0;

        // 跑步(户外、户内)
        if (sportType == SportType.Go || sportType == SportType.Run || sportType == SportType.IndoorRunning) {
            // The running factor grows with speed. At 9 km/h, 9/3.6*60 = 150 m/min and
            // (150*0.1+3.5)/3.5 ≈ 5.29, so 60 kg over 1200 s gives 5.29*1.05*60*(1/3) ≈ 111.0
            // kcal.
            realK = getRealK(K_1000, speed_kmp);
        } else if (sportType == SportType.Mountaineering) { //登山
            realK = 8.5;
        }
        //骑车
        else if (sportType == SportType.Cycling) {
            // Below 16 km/h cycling uses 4.0. At 20 km/h the factor is 0.745645*20-8 ≈ 6.91.
            realK = speed_kmp < 16 ? 4.0 : 0.745645 * speed_kmp - 8;
        }
        double cal = realK * REAL_K_RATIO * body * (sportTime / 3600d);
        cal = Double.isInfinite(cal) ? 0 : cal;

        cal = NumberUtils.round(cal, 2);
        return cal;

    }

    private static double getRealK(double k, double speed) {
        // km/h换算为m/min
        return (speed / 3.6 * 60 * k + BASE_KCAL) / BASE_KCAL;
    }

    private static double computeSpeedKmh(double speed, long sportTime) {
        // len is in metres and sportTime in seconds, so len/sportTime*3.6 is km/h. An infinite
        // quotient is replaced by 0, and the English locale keeps the '.' decimal point that
        // parseDouble expects.
        return Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", ((Double.isInfinite(speed / sportTime) ? 0 : (speed / sportTime)) * 3.6)));
    }

}
