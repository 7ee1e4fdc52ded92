/*
 * Converts a weather response into two forms: a delimited text string and a list of
 * NordicWeatherBean objects. Both methods walk the daily entries and replace null fields with
 * empty strings. They skip any entry that lacks a condition code, minimum or maximum temperature.
 * The text form turns the location into pinyin and maps condition codes to icon ids through
 * WeatherCodes; the list form maps them to weather types.
 */
package com.rd.rdhttp.convert;

import android.content.Context;
import android.text.TextUtils;

import com.rd.rdhttp.bean.ResponseBean.WeatherNow_Bean;
import com.rd.rdnordic.bean.other.NordicWeatherBean;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.List;

public class WeatherFormatter {

    /**
     * Builds 'location;weekday,date,min,max,icon|weekday,...'. An entry with min '18', max '25'
     * and condition '101' gives '<weekday>,<date>,18,25,26', because the table maps 101 to 26.
     */
    public static String formatForDevice(Context context,WeatherNow_Bean weatherDailyBean){

        StringBuilder builder = new StringBuilder();

        // A null or empty list yields an empty string.
        List<WeatherNow_Bean.WeatherData> dailyList = weatherDailyBean.getData();
        if (dailyList != null && dailyList.size() > 0){
            for (int index = 0;index < dailyList.size();index++){
                WeatherNow_Bean.WeatherData data = dailyList.get(index);
                String time = data.getDate();
                String weatherCondition = "";
                if (data.getCondCode() == null){
                    weatherCondition = "";
                } else {
                    weatherCondition = data.getCondCode();
                }
                String location = "";
                if (data.getLocation() == null){
                    location = "";
                } else {
                    location = data.getLocation();
                }
                String tempMax = "";
                if (data.getTmpMax() == null){
                    tempMax = "";
                } else {
                    tempMax = data.getTmpMax();
                }
                String tempMin = "";
                if (data.getTmpMin() == null){
                    tempMin = "";
                } else {
                    tempMin = data.getTmpMin();
                }


                // Stays 0 when DateUtils throws, since the exception is only logged.
                int dayOfWeek = 0;
                try {
                    dayOfWeek = DateUtils.getWeekdayIndex(time);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(tempMin) && !TextUtils.isEmpty(tempMax) && !TextUtils.isEmpty(weatherCondition)){
                    try {
                        // If conversion throws, the raw location is kept.
                        location = PinyinConverter.toPinyin(context,location);
                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                        e.printStackTrace();
                    }
                    // The location prefix is written only when the first entry passes the check
                    // above; if that entry is skipped, no location appears.
                    if (index == 0)
                        builder.append(location).append(";");
                    builder.append(dayOfWeek).append(",")
                            .append(time).append(",")
                            .append(tempMin).append(",")
                            .append(tempMax).append(",")
                            .append(WeatherCodes.toIconId(NumberUtils.parseInt(weatherCondition)));
                    if (index < dailyList.size() - 1){
                        builder.append("|");
                    }
                }
            }


        }
        return builder.toString();
    }

    /**
     * Builds one bean per complete entry, in order. The current temperature is not part of the
     * check and is parsed even when empty.
     */
    public static List<NordicWeatherBean> toNordicWeatherList(WeatherNow_Bean weatherDailyBean){
        List<NordicWeatherBean> list = new ArrayList<>();

        List<WeatherNow_Bean.WeatherData> dailyList = weatherDailyBean.getData();
        if (!dailyList.isEmpty()){
            for (int i = 0;i < dailyList.size();i++){
                WeatherNow_Bean.WeatherData data = dailyList.get(i);
                String weatherCondition = "";
                if (data.getCondCode() == null){
                    weatherCondition = "";
                } else {
                    weatherCondition = data.getCondCode();
                }
                String weatherTmp = "";
                if (data.getTmp() == null){
                    weatherTmp = "";
                } else {
                    weatherTmp = data.getTmp();
                }
                String tempMax = "";
                if (data.getTmpMax() == null){
                    tempMax = "";
                } else {
                    tempMax = data.getTmpMax();
                }
                String tempMin = "";
                if (data.getTmpMin() == null){
                    tempMin = "";
                } else {
                    tempMin = data.getTmpMin();
                }

                if (!TextUtils.isEmpty(weatherCondition) && !TextUtils.isEmpty(tempMax)
                        && !TextUtils.isEmpty(tempMin)) {
                    NordicWeatherBean weatherBean = new NordicWeatherBean();
                    // getWeatherType groups codes by range. 100 gives 0, 104 gives 1 (it ends in
                    // 4) and 101 gives 4. 305 falls in 305–351 and gives 2.
                    weatherBean.setWeatherStatus(WeatherCodes.getWeatherType(NumberUtils.parseInt(weatherCondition)));
                    // Air quality is always sent as 0.
                    weatherBean.setAirQuality(0);
                    weatherBean.setTmp(NumberUtils.parseInt(weatherTmp));
                    weatherBean.setTmpMax(NumberUtils.parseInt(tempMax));
                    weatherBean.setTmpMin(NumberUtils.parseInt(tempMin));
                    list.add(weatherBean);
                }

            }
        }
        return list;
    }
}
