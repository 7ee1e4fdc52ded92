/*
 * Parsed current-weather response extending DATABean: an int code, a message, an updated value
 * held as a long, and a list of WeatherData entries. The list starts empty rather than null, and
 * updated reads 0 until it is set.
 */
package com.rd.rdhttp.bean.ResponseBean;

import java.util.ArrayList;

public class WeatherNow_Bean extends DATABean {
    private int code;
    private String message;
    private long updated;
    private ArrayList<WeatherData> data = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public ArrayList<WeatherData> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public long getUpdated() {
        return updated;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ArrayList<WeatherData> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    /**
     * Static nested class, so it can be created without a WeatherNow_Bean instance. Its six
     * fields, condition code, date, location and current, maximum and minimum temperature, are all
     * Strings with no defaults, so any field left unset reads as null and temperatures must be
     * parsed before any numeric use.
     */
    public static class WeatherData {

        private String condCode;
        private String date;
        private String location;
        private String tmp;
        private String tmpMax;
        private String tmpMin;

        public String getCondCode() {
            return condCode;
        }

        public String getDate() {
            return date;
        }

        public String getLocation() {
            return location;
        }

        public String getTmp() {
            return tmp;
        }

        public String getTmpMax() {
            return tmpMax;
        }

        public String getTmpMin() {
            return tmpMin;
        }

        public void setCondCode(String condCode) {
            this.condCode = condCode;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setTmp(String tmp) {
            this.tmp = tmp;
        }

        public void setTmpMax(String tmpMax) {
            this.tmpMax = tmpMax;
        }

        public void setTmpMin(String tmpMin) {
            this.tmpMin = tmpMin;
        }


    }
}
