package com.rd.rdhttp.convert;

import java.util.HashMap;

public class WeatherCodes {
    /**
     * Maps server weather codes to device icon ids; codes without an entry fall back to 0 in
     * toIconId.
     */
    public static HashMap<Integer,Integer> iconCodeMap;

    static {
        iconCodeMap = new HashMap<Integer, Integer>();
        // 晴
        iconCodeMap.put(100,32);// 晴
        iconCodeMap.put(101,26);// 多云
        iconCodeMap.put(102,36);// 少云
        iconCodeMap.put(103,30);// 晴间多云
        iconCodeMap.put(104,26);// 阴
        iconCodeMap.put(150,31);// 夜晚晴
        iconCodeMap.put(153,27);// 夜晚多云
        iconCodeMap.put(154,26);// 夜晚阴
        // 雨
        iconCodeMap.put(300,11);// 阵雨
        iconCodeMap.put(301,12);// 强阵雨
        iconCodeMap.put(302,47);// 雷阵雨
        iconCodeMap.put(303,45);// 强雷阵雨
        iconCodeMap.put(304,35);// 雷阵雨伴有冰雹
        iconCodeMap.put(305,9);// 小雨
        iconCodeMap.put(306,11);// 中雨
        iconCodeMap.put(307,12);//大雨
        iconCodeMap.put(308,3);// 极端降雨
        iconCodeMap.put(309,9);// 毛毛雨/细雨
        iconCodeMap.put(310,12);// 暴雨
        iconCodeMap.put(311,12);// 大暴雨
        iconCodeMap.put(312,12);// 特大暴雨
        iconCodeMap.put(313,10);// 冻雨
        iconCodeMap.put(314,11);// 小到中雨
        iconCodeMap.put(315,12);// 中到大雨
        iconCodeMap.put(316,12);// 大到暴雨
        iconCodeMap.put(317,12);// 暴雨到大暴雨
        iconCodeMap.put(318,12);// 大暴雨到特大暴雨
        iconCodeMap.put(399,12);// 雨
        iconCodeMap.put(350,11);// 阵雨
        iconCodeMap.put(351,12);
        // 雪
        iconCodeMap.put(400,16);// 小雪
        iconCodeMap.put(401,41);// 中雪
        iconCodeMap.put(402,43);// 大雪
        iconCodeMap.put(403,43);// 暴雪
        iconCodeMap.put(404,5);// 雨夹雪
        iconCodeMap.put(405,5);// 冰雹
        iconCodeMap.put(406,14);// 阵雪
        iconCodeMap.put(407,46);// 小到中雪
        iconCodeMap.put(408,41);// 中到大雪
        iconCodeMap.put(409,43);// 大到暴雪
        iconCodeMap.put(410,43);// 暴雪到大暴雪
        iconCodeMap.put(499,16);// 雪
        iconCodeMap.put(456,14);
        iconCodeMap.put(457,46);
        // 雾
        iconCodeMap.put(500,20);// 薄雾
        iconCodeMap.put(501,20);// 雾
        iconCodeMap.put(502,21);// 霾
        iconCodeMap.put(503,19);// 扬沙
        iconCodeMap.put(504,19);// 浮尘
        iconCodeMap.put(507,19);// 沙尘暴
        iconCodeMap.put(508,19);// 强沙尘暴
        iconCodeMap.put(509,20);// 大雾
        iconCodeMap.put(510,20);// 特强浓雾
        iconCodeMap.put(511,21);//重度霾
        iconCodeMap.put(512,21);// 中度霾
        iconCodeMap.put(513,21);// 严重霾
        iconCodeMap.put(514,20);// 大雾
        iconCodeMap.put(515,20);// 浓雾
        // 其他
        iconCodeMap.put(900,36);// 热
        iconCodeMap.put(901,25);// 冷
        iconCodeMap.put(999,48);// 未知天气

    }

    /**
     * Values 0 to 47 are taken as icon ids already and pass through; others are looked up, e.g.
     * 305 gives 9. An unmapped code unboxes null, throws, and becomes 0.
     */
    public static int toIconId(int weatherCode){
        if (weatherCode < 0 || weatherCode > 47) {
            try {
                weatherCode = iconCodeMap.get(weatherCode);
            }catch (Exception e){
                weatherCode = 0;
                e.printStackTrace();
            }
        }
        return weatherCode;
    }

    /**
     * Groups codes by range: up to 154, a last digit of 0 is sun (100, 150) and 4 is cloudy (104,
     * 154); 300 to 304 give 6, 305 to 351 give 2, 400 to 457 give 3, 500 to 515 give 7.
     */
    public static int getWeatherType(int weatherCode){
        if (weatherCode <= 154){
            if (weatherCode % 10 == 0){
                return 0;// sun
            } else if (weatherCode % 10 == 4){
                return 1;// cloudy
            } else {
                return 4;
            }
        } else if (weatherCode <= 304){
            return 6;// rain
        } else if (weatherCode <= 351){
            return 2;
        } else if (weatherCode <= 457){
            return 3;
        } else if (weatherCode <= 515){
            return 7;
        } else {
            return 0;
        }
    }
}
