/*
 * Holds one weather report: a weather-status code, an air-quality code, and current, maximum and
 * minimum temperatures, with public constants naming the allowed codes. Fields start at 0, which
 * by those constants means sunny and excellent air. Setters store values without checking them
 * against the constants or against each other.
 */
package com.rd.rdnordic.bean.other;

public class NordicWeatherBean {


    /***
     * 天气状态。0=晴天。1=多云。2=雨天。3=雪天。4=阴天。5=台风。6=雷雨。7=雾霾。
     * */
    public final static int WEATHER_STATUS_SUNNY = 0;
    /**
     * Codes run consecutively from 0 to 7 and are the values the weatherStatus field is documented
     * to hold.
     */
    public final static int WEATHER_STATUS_CLOUDY_DAY = 1;
    public final static int WEATHER_STATUS_RAIN = 2;
    public final static int WEATHER_STATUS_SNOW = 3;
    public final static int WEATHER_STATUS_CLOUDY = 4;
    public final static int WEATHER_STATUS_TYPHOON = 5;
    public final static int WEATHER_STATUS_THUNDERSHOWER = 6;
    public final static int WEATHER_STATUS_SMOG = 7;

    /***
     * 空气质量状态。0=优。1=良。2=轻度污染。3=中度污染。4=重度污染。5=严重污染。
     * */
    public final static int AIR_QUALITY_EXCELLENT = 0;
    /**
     * Air-quality codes run from 0 to 5, in order of worsening quality per the comment above.
     */
    public final static int AIR_QUALITY_GOOD = 1;
    public final static int AIR_QUALITY_MILD = 2;
    public final static int AIR_QUALITY_MODERATELY = 3;
    public final static int AIR_QUALITY_HEAVY = 4;
    public final static int AIR_QUALITY_SERIOUS = 5;


    /***
     * 天气状态。0=晴天。1=多云。2=雨天。3=雪天。4=阴天。5=台风。6=雷雨。7=雾霾。
     * */
    private int weatherStatus = 0;
    /***
     * 空气质量状态。0=优。1=良。2=轻度污染。3=中度污染。4=重度污染。5=严重污染。
     * */
    private int airQuality = 0;


    /***
     * 当前温度。
     * */
    private int tmp = 0;

    /***
     * 最高温度。
     * */
    private int tmpMax = 0;

    /***
     * 最低温度。
     * */
    private int tmpMin = 0;


    public NordicWeatherBean() {
    }


    public int getAirQuality() {
        return airQuality;
    }

    /***
     * 当前温度。
     * */
    public int getTmp() {
        return tmp;
    }

    /***
     * 最高温度。
     * */

    public int getTmpMax() {
        return tmpMax;
    }

    /***
     * 最低温度。
     * */
    public int getTmpMin() {
        return tmpMin;
    }

    public int getWeatherStatus() {
        return weatherStatus;
    }

    public void setAirQuality(int airQuality) {
        this.airQuality = airQuality;
    }

    /***
     * 当前温度。
     * */
    public void setTmp(int tmp) {
        // Whole degrees only; a fractional reading must be converted to int before it is set.
        this.tmp = tmp;
    }

    public void setTmpMax(int tmpMax) {
        this.tmpMax = tmpMax;
    }

    /**
     * No check against tmpMax, so a minimum of 30 with a maximum of 20 is kept as given.
     */
    public void setTmpMin(int tmpMin) {
        this.tmpMin = tmpMin;
    }

    public void setWeatherStatus(int weatherStatus) {
        this.weatherStatus = weatherStatus;
    }


}
