/*
 * Static LitePal queries over per-device records of types BOBean, BPBean, TempBean, HeartRateBean,
 * EcgBean and BreatheBean, plus one writer that builds an ECG record. Every query filters by the
 * device address. Each also filters either by one exact watchDate timestamp or by a whole calendar
 * day, whose bounds DateUtils parses from the date string at 00:00:00 and 23:59:59. Results come
 * back newest first. Single-record lookups return null when nothing matches, except
 * getDayBreatheNotNull, which substitutes an empty bean.
 */
package com.rd.rdbluetooth.msql;

import com.google.gson.Gson;
import com.rd.rdbluetooth.bean.history.EcgDataBean;
import com.rd.rdbluetooth.bean.history.EcgHrDataBean;
import com.rd.rdbluetooth.bean.litepal.BOBean;
import com.rd.rdbluetooth.bean.litepal.BPBean;
import com.rd.rdbluetooth.bean.litepal.BreatheBean;
import com.rd.rdbluetooth.bean.litepal.EcgBean;
import com.rd.rdbluetooth.bean.litepal.HeartRateBean;
import com.rd.rdbluetooth.bean.litepal.TempBean;
import com.rd.rdutils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class WatchOtherDB {

    /**
     * 保存心电数据
     *
     * @param address      记录地址用于区分
     * @param hrList       心率集合
     * @param ecgList      心电值
     * @param maxTime      时间戳
     * @param ecgSpeed     心电速度
     * @param ecgGain      心电增益
     * @param ecgRate      采样率
     * @param ecgDimension 转换系数
     */
    public static boolean saveEcgData(String address, ArrayList<Integer> hrList, ArrayList<Integer> ecgList,
                                      long maxTime, int ecgSpeed, int ecgGain, int ecgRate, int ecgDimension) {

        // Either list being empty aborts with false and saves nothing; this also keeps the average
        // below from dividing by zero.
        if (hrList.isEmpty() || ecgList.isEmpty()) {
            return false;
        }

        // Min and max look only at positive readings, with 0 meaning none seen yet, while the sum
        // takes every reading, zeros included.
        int minHR = 0;
        int maxHR = 0;
        int sumHR = 0;
        for (int hr : hrList) {
            sumHR += hr;
            if (hr > 0) {
                if (maxHR == 0 || hr > maxHR) {
                    maxHR = hr;
                }
                if (minHR == 0 || hr < minHR) {
                    minHR = hr;
                }
            }
        }

        // Integer division over all entries, so non-positive readings pull the average down: for
        // [0, 70, 80], min is 70, max is 80, sum is 150 and avg is 50. If no reading is positive,
        // min and max stay 0.
        int avgHR = sumHR / hrList.size();

        EcgBean mBean = new EcgBean();
        mBean.setAddress(address);

        // Both sample lists are wrapped in their holder beans and stored as JSON text, so readers
        // must parse them back with Gson into the same holder types.
        Gson gson = new Gson();

        EcgDataBean jsonBean = new EcgDataBean();
        jsonBean.setEcgList(ecgList);
        String json = gson.toJson(jsonBean);

        mBean.setEcgDataJson(json);

        EcgHrDataBean hrJsonBean = new EcgHrDataBean();
        hrJsonBean.setHrList(hrList);
        String hrJson = gson.toJson(hrJsonBean);

        mBean.setEcgHrDataJson(hrJson);
        mBean.setMaxHr(maxHR);
        mBean.setMinHr(minHR);
        mBean.setAvgHr(avgHR);
        // The caller's timestamp becomes watchDate, the value that getEcgToDate later matches
        // exactly.
        mBean.setWatchDate(maxTime);

        mBean.setEcgSpeed(ecgSpeed);
        mBean.setEcgGain(ecgGain);
        mBean.setEcgRate(ecgRate);
        mBean.setEcgDimension(ecgDimension);
        // saveToDate stamps updateDate with the current time and returns LitePal's save result.
        return mBean.saveToDate();
    }


    /**
     * 获取指定时间的血氧记录
     *
     * @param address 记录地址用于区分
     * @param maxTime 时间戳
     */
    public static BOBean getDayBO(String address, long maxTime) {
        // LitePal where arguments are strings, so the timestamp is passed as text. The desc order
        // only matters between rows sharing that exact timestamp, and findFirst yields null when
        // none matches.
        return LitePal.where("address = ? and watchDate = ?", address, String.valueOf(maxTime))
                .order("watchDate desc").findFirst(BOBean.class);
    }

    /**
     * 获取一天的血氧记录,最新的一次
     *
     * @param address 记录地址用于区分
     * @param date    yyyy-MM-dd
     */
    public static BOBean getDayBOFirst(String address, String date) {
        // The day window is inclusive at both ends through SQL between, from the parsed 00:00:00
        // to the parsed 23:59:59 of the given date.
        long beginTime = DateUtils.parseDateTimeToMillis(date + " 00:00:00");
        long endTime = DateUtils.parseDateTimeToMillis(date + " 23:59:59");
        // Sorting newest first makes findFirst return the latest reading of that day.
        return LitePal.where("address = ? and watchDate between ? and ?", address, beginTime + "", endTime + "")
                .order("watchDate desc").findFirst(BOBean.class);
    }

    /**
     * 获取一天的血氧列表
     *
     * @param address 记录地址用于区分
     * @param date    yyyy-MM-dd
     */
    public static List<BOBean> getDayBO(String address, String date) {
        long beginTime = DateUtils.parseDateTimeToMillis(date + " 00:00:00");
        long endTime = DateUtils.parseDateTimeToMillis(date + " 23:59:59");
        // Same window as getDayBOFirst, but it returns every match, newest first.
        return LitePal.where("address = ? and watchDate between ? and ?", address, beginTime + "", endTime + "")
                .order("watchDate desc").find(BOBean.class);
    }

    /**
     * 获取指定时间的血压记录
     *
     * @param address 记录地址用于区分
     * @param maxTime 时间戳
     */
    public static BPBean getDayBP(String address, long maxTime) {
        return LitePal.where("address = ? and watchDate = ?", address, String.valueOf(maxTime))
                .order("watchDate desc").findFirst(BPBean.class);
    }

    /**
     * 获取一天的血压记录,最新的一次
     *
     * @param address 记录地址用于区分
     * @param date    yyyy-MM-dd
     */
    public static BPBean getDayBPFirst(String address, String date) {
        long beginTime = DateUtils.parseDateTimeToMillis(date + " 00:00:00");
        long endTime = DateUtils.parseDateTimeToMillis(date + " 23:59:59");
        return LitePal.where("address = ? and watchDate between ? and ?", address, beginTime + "", endTime + "")
                .order("watchDate desc").findFirst(BPBean.class);
    }

    /**
     * 获取一天的血压列表
     *
     * @param address 记录地址用于区分
     * @param date    yyyy-MM-dd
     */
    public static List<BPBean> getDayBP(String address, String date) {
        long beginTime = DateUtils.parseDateTimeToMillis(date + " 00:00:00");
        long endTime = DateUtils.parseDateTimeToMillis(date + " 23:59:59");
        return LitePal.where("address = ? and watchDate between ? and ?", address, beginTime + "", endTime + "")
                .order("watchDate desc").find(BPBean.class);
    }

    /**
     * 获取体温测试记录
     *
     * @param address 记录地址用于区分
     * @param maxTime 时间戳
     */
    public static TempBean getDayTemp(String address, long maxTime) {
        // Same exact-timestamp pattern as the blood oxygen and blood pressure lookups above.
        return LitePal.where("address = ? and watchDate = ?", address, String.valueOf(maxTime))
                .order("watchDate desc").findFirst(TempBean.class);
    }

    /**
     * 获取一天的体温记录,最新的一次
     *
     * @param address 记录地址用于区分
     * @param date    yyyy-MM-dd
     */
    public static TempBean getDayTempFirst(String address, String date) {
        long beginTime = DateUtils.parseDateTimeToMillis(date + " 00:00:00");
        long endTime = DateUtils.parseDateTimeToMillis(date + " 23:59:59");
        return LitePal.where("address = ? and watchDate between ? and ?", address, beginTime + "", endTime + "")
                .order("watchDate desc").findFirst(TempBean.class);
    }

    /**
     * 获取一天的体温列表
     *
     * @param address 记录地址用于区分
     * @param date    yyyy-MM-dd
     */
    public static List<TempBean> getDayTempList(String address, String date) {
        // Unlike the BO and BP list methods, this one carries a List suffix, so it does not
        // overload the single-record getDayTemp.
        long beginTime = DateUtils.parseDateTimeToMillis(date + " 00:00:00");
        long endTime = DateUtils.parseDateTimeToMillis(date + " 23:59:59");

        return LitePal.where("address = ? and watchDate between ? and ?", address, beginTime + "", endTime + "")
                .order("watchDate desc").find(TempBean.class);
    }

    /**
     * 获取心跳测试数据列表
     *
     * @param address 设备id
     * @param date    yyyy-MM-dd
     */
    public static List<HeartRateBean> getDayHeartRateList(String address, String date) {
        long beginTime = DateUtils.parseDateTimeToMillis(date + " 00:00:00");
        long endTime = DateUtils.parseDateTimeToMillis(date + " 23:59:59");

        return LitePal.where("address = ? and watchDate between ? and ?", address, beginTime + "", endTime + "")
                .order("watchDate desc").find(HeartRateBean.class);
    }

    /**
     * 获取心跳测试数据
     *
     * @param address 设备id
     * @param maxTime 时间戳
     */
    public static HeartRateBean getDayHeartRate(String address, long maxTime) {
        return LitePal.where("address = ? and watchDate = ?", address, String.valueOf(maxTime))
                .order("watchDate desc").findFirst(HeartRateBean.class);
    }

    /**
     * 当前日期最新的心跳数据
     *
     * @param address 设备id
     * @param date    yyyy-MM-dd
     */
    public static HeartRateBean getDayHeartRateFirst(String address, String date) {
        long beginTime = DateUtils.parseDateTimeToMillis(date + " 00:00:00");
        long endTime = DateUtils.parseDateTimeToMillis(date + " 23:59:59");
        return LitePal.where("address = ? and watchDate between ? and ?", address, beginTime + "", endTime + "")
                .order("watchDate desc").findFirst(HeartRateBean.class);
    }

    /**
     * 指定时间的心电数据
     *
     * @param address 设备id
     * @param maxTime 时间戳
     */
    public static EcgBean getEcgToDate(String address, long maxTime) {
        // Exact-timestamp lookup; a record written by saveEcgData is found with the same maxTime
        // it was saved under.
        return LitePal.where("address = ? and watchDate = ?", address, String.valueOf(maxTime))
                .order("watchDate desc").findFirst(EcgBean.class);
    }

    /**
     * 指定时间的心电数据
     *
     * @param address 设备id
     * @param maxTime 时间戳
     */
    public static EcgBean getEcgToDate(String address, String maxTime) {
        // The timestamp arrives already as text and goes to LitePal unchanged, so it must be the
        // decimal millisecond value that the long overload would send.
        return LitePal.where("address = ? and watchDate = ?", address, maxTime)
                .order("watchDate desc").findFirst(EcgBean.class);
    }

    /**
     * 指定日期内的心电数据列表
     *
     * @param address 设备id
     * @param date    yyyy-MM-dd
     */
    public static List<EcgBean> getDayEcgList(String address, String date) {
        long beginTime = DateUtils.parseDateTimeToMillis(date + " 00:00:00");
        long endTime = DateUtils.parseDateTimeToMillis(date + " 23:59:59");

        return LitePal.where("address = ? and watchDate between ? and ?", address, beginTime + "", endTime + "")
                .order("watchDate desc").find(EcgBean.class);
    }

    /**
     * 获取呼吸训练数据
     *
     * @param address 设备id
     * @param maxTime 时间戳
     */
    public static BreatheBean getDayBreathe(String address, long maxTime) {
        // Breathing records are keyed by one exact watchDate, not a day window.
        return LitePal.where("address = ? and watchDate = ?", address, String.valueOf(maxTime))
                .order("watchDate desc").findFirst(BreatheBean.class);
    }

    /**
     * 获取呼吸训练表,防止空指针,返回空表
     *
     * @param address 设备id
     * @param date    yyyy-MM-dd
     */
    public static BreatheBean getDayBreatheNotNull(String address, String date) {
        // The date is turned into the single timestamp DateUtils.parseDateToMillis gives for it,
        // so only a record stored under exactly that value is found.
        BreatheBean mBreatheBean = getDayBreathe(address, DateUtils.parseDateToMillis(date));
        // A fresh, unsaved BreatheBean stands in for a missing record, so callers can read fields
        // without a null check.
        if (mBreatheBean == null) {
            return new BreatheBean();
        }
        return mBreatheBean;
    }

    /**
     * 获取呼吸训练表
     *
     * @param address 设备id
     * @param date    yyyy-MM-dd
     */
    public static BreatheBean getDayBreathe(String address, String date) {
        // Same lookup as getDayBreatheNotNull but without the fallback, so it returns null when no
        // record has that timestamp.
        return getDayBreathe(address, DateUtils.parseDateToMillis(date));
    }
}
