/*
 * Reads one device's sleep-stage records and turns a night into a SleepDayBean summary.
 * getSleepOfDay gathers the 22:00 to 23:59:59 evening records and the 00:00 to 08:00 morning
 * records of the given date. It shifts the morning ones forward one day so they sort after the
 * evening ones, and passes the joined list to analyzeSleepData. That method merges runs of equal
 * mode, sorts by time, then walks adjacent pairs to total light and deep minutes and to build
 * per-segment report entries. Further helpers delete a day's stage records and look up a stored
 * SleepTotalBean by timestamp.
 */
package com.rd.rdbluetooth.msql;

import com.rd.rdbluetooth.bean.history.ReportSleepData;
import com.rd.rdbluetooth.bean.history.SleepDayBean;
import com.rd.rdbluetooth.bean.litepal.SleepBean;
import com.rd.rdbluetooth.bean.litepal.SleepTotalBean;
import com.rd.rdutils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.litepal.LitePal;

public class WatchSleepDB {

    /**
     * Sorts ascending by watchDate. It uses the sign of the long difference rather than casting it
     * to int, which would overflow for gaps over about 24.8 days.
     */
    private static Comparator<SleepBean> sleepBeanComparator = (sleepBean, t1) -> {
        long t = sleepBean.getWatchDate() - t1.getWatchDate();
        if (t > 0) {
            return 1;
        } else if (t == 0) {
            return 0;
        }
        return -1;
    };


    /**
     * 获取指定时间的睡眠数据
     *
     * @param address 记录地址用于区分
     * @param maxTime 时间戳
     */
    public static SleepBean getFirstSleepOfTime(String address, long maxTime) {
        // Exact-timestamp lookup that returns null when no record matches.
        return LitePal.where("address = ? and watchDate = ?", address, String.valueOf(maxTime))
                .order("watchDate desc").findFirst(SleepBean.class);
    }

    /**
     * 校验并获取当天的睡眠数据
     *
     * @param address 记录地址用于区分
     * @param date    yyyy-MM-dd
     */
    public static SleepDayBean getSleepOfDay(String address, String date) {
        //获取当天22:00到24:00的数据
        List<SleepBean> todaySleepList = LitePal.where("address = ? and watchDate between ? and ?",
                address, DateUtils.parseDateTimeToMillis(date + " 22:00:00") + "", DateUtils.parseDateTimeToMillis(date + " 23:59:59") + "")
                .order("watchDate asc").find(SleepBean.class);
        // Only true when evening records exist; analyzeSleepData uses it to decide whether an
        // unfinished night may be extended to 08:00.
        boolean isCurrentDay = todaySleepList != null && !todaySleepList.isEmpty();

        //获取当天凌晨0点到早上8点的数据
        List<SleepBean> nextSleepList = LitePal.where("address = ? and watchDate between ? and ?", address,
                DateUtils.parseDateTimeToMillis(date + " 00:00:00") + " ", DateUtils.parseDateTimeToMillis(date + " 08:00:00") + "")
                .order("watchDate asc").find(SleepBean.class);
        //第二天的数据需要增加一天再合并
        if (nextSleepList == null) {
            // Null becomes an empty list so that the shift and merge below can run
            // unconditionally.
            nextSleepList = new ArrayList<>();
        }
        if (!nextSleepList.isEmpty()) {
            for (SleepBean mBean : nextSleepList) {
                // Adds 86,400,000 ms to each morning record in memory only, with nothing saved, so
                // these records sit after the evening ones on one timeline.
                mBean.setWatchDate(mBean.getWatchDate() + (24 * 60 * 60 * 1000));
            }
        }

        if (isCurrentDay) {
            // Evening records go before the morning ones, so analyzeSleepData merges and pads
            // them in time order.
            nextSleepList.addAll(0, todaySleepList);
        }
        //分析数据
        return analyzeSleepData(nextSleepList, isCurrentDay, date);

    }

    /**
     * 分析睡眠数据
     *
     * @param sleepList 睡眠数据集合
     */
    public static SleepDayBean analyzeSleepData(List<SleepBean> sleepList, boolean isCurrentDay, String date) {
        // Null or empty input yields a blank SleepDayBean with no totals.
        SleepDayBean mDayBean = new SleepDayBean();
        if (sleepList == null) {
            return mDayBean;
        }

        if (sleepList.isEmpty()) {
            return mDayBean;
        }

        // First pass: it collapses consecutive records with the same mode into one entry. The
        // entries are the caller's own objects, so the merged timestamps below also change the
        // beans in sleepList.
        List<SleepBean> cutDownList = new ArrayList<>();
        for (int i = 0; i < sleepList.size(); i++) {
            SleepBean sleepBean = sleepList.get(i);
            if (cutDownList.isEmpty()) {
                // Only for the first record: if its mode is non-zero and it is later than 22:15 on
                // the date, a synthetic mode-1 record is placed before it, 5 minutes earlier, or
                // 15 minutes earlier when the mode is 2. For example, a mode-2 record at 23:00
                // gets a mode-1 record at 22:45.
                if (sleepBean.getWatchSleepMode() != 0 && sleepBean.getWatchDate() > DateUtils.parseMinuteToMillis(date + " 22:15:00")) {
                    long watchDate = sleepBean.getWatchDate() - (5 * 60 * 1000);
                    if (sleepBean.getWatchSleepMode() == 2) {
                        watchDate = sleepBean.getWatchDate() - (15 * 60 * 1000);
                    }

                    //增加第一条不是清醒睡眠状态,补足
                    SleepBean tempBean = new SleepBean();
                    tempBean.setWatchDate(watchDate);
                    tempBean.setWatchSleepMode(1);
                    cutDownList.add(tempBean);
                }

                cutDownList.add(sleepBean);
            } else {
                int x = cutDownList.size() - 1;
                if (x >= 0) {
                    if (cutDownList.get(x).getWatchSleepMode() != sleepBean.getWatchSleepMode()) {
                        cutDownList.add(sleepBean);
                    } else {
                        //相邻数据的睡眠类型一致,仅改变时间
                        SleepBean mBean = cutDownList.get(cutDownList.size() - 1);
                        // The kept entry takes the later time, so after a run of same-mode records
                        // it carries the last timestamp of that run.
                        mBean.setWatchDate(sleepBean.getWatchDate());
                    }
                }
            }
        }

        //进行一遍时间排序
        Collections.sort(cutDownList, sleepBeanComparator);

        // Second pass over adjacent pairs: the minutes between entry i and entry i+1 are credited
        // to the mode of entry i+1, so each record's mode describes the interval that ends at it.
        // Example: mode 1 at 23:00 followed by mode 2 at 23:30 adds 30 minutes of deep sleep.
        int i = 0;
        while (i < cutDownList.size()) {
            int y = i + 1;
            long temp;
            int mode = 0;
            SleepBean beanbf;
            SleepBean beanaf;
            if (y < cutDownList.size()) {
                //获取不是本日第一个的数据
                beanbf = copyBean(cutDownList.get(i));
                beanaf = copyBean(cutDownList.get(y));
            } else {
                //当前日期最后的数据
                beanbf = copyBean(cutDownList.get(i));
                // For the last entry, a closing record is made. It normally has mode 0 at the
                // entry's own time, which credits nothing. Only when the last mode is non-zero,
                // evening data exists and the current hour is 9 through 21 does the close move to
                // 08:00 on the entry's own date, keeping the entry's mode.
                temp = beanbf.getWatchDate();
                if (i == cutDownList.size() - 1) {
                    if(beanbf.getWatchSleepMode() == 0){
                        temp = beanbf.getWatchDate();
                    }else {
                        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        if (hour > 8 && hour < 22 && isCurrentDay) {
                            mode = beanbf.getWatchSleepMode();
                            temp = DateUtils.parseDateTimeToMillis(DateUtils.formatDate(beanbf.getWatchDate()) + " 08:00:00");
                        } else {
                            temp = beanbf.getWatchDate();
                        }
                    }
                }

                beanaf = new SleepBean();
                beanaf.setAddress(beanbf.getAddress());
                beanaf.setWatchSleepMode(mode);
                beanaf.setWatchDate(temp);
                // The closing time becomes timeEndSleep whichever case applied.
                mDayBean.setTimeEndSleep(temp);
            }

            // timeStartSleep ends up as the earliest time of any non-zero-mode entry that starts a
            // pair.
            if (beanbf.getWatchSleepMode() != 0) {
                long timeStartSleep = mDayBean.getTimeStartSleep();
                if (timeStartSleep == 0 || timeStartSleep > beanbf.getWatchDate()) {
                    mDayBean.setTimeStartSleep(beanbf.getWatchDate());
                }
            }

            int mWatchSleepMode = beanaf.getWatchSleepMode();
            if (mWatchSleepMode != 0) {
                temp = (beanaf.getWatchDate() - beanbf.getWatchDate()) / 60000;
                int minute = (int) temp;
                // Gaps under one minute vanish in the integer division. Non-zero modes other than
                // 1 and 2 still add a report entry but add to neither total.
                if (minute > 0) {
                    if (mWatchSleepMode == 2) {
                        mDayBean.setTimeDeepSleep(mDayBean.getTimeDeepSleep() + minute);
                    } else if (mWatchSleepMode == 1) {
                        mDayBean.setTimeLightSleep(mDayBean.getTimeLightSleep() + minute);
                    }
                    ReportSleepData reportSleepData = new ReportSleepData();
                    reportSleepData.setDeepSleep(mWatchSleepMode == 2);
                    reportSleepData.setSleepTime(minute);


                    int hours = DateUtils.getHourOfDay(beanbf.getWatchDate());
                    int minutes = DateUtils.getMinuteOfHour(beanbf.getWatchDate());

                    // startTime counts minutes from 22:00. At 23:10 it is 1390 − 1320 = 70, and at
                    // 01:30 it is 90 + 120 = 210, so evening entries and shifted morning entries
                    // share one scale.
                    if (hours >= 22) {
                        int total = hours * 60 + minutes;
                        reportSleepData.setStartTime(total - 1320);
                    } else {
                        int total = hours * 60 + minutes;
                        reportSleepData.setStartTime(total + 120);
                    }
                    mDayBean.getList().add(reportSleepData);
                }
            }
            // Moving i to y stops the loop after the closing pair, because y then equals the list
            // size.
            i = y;
        }

        return mDayBean;
    }

    /**
     * 复制一条数据到另一个对象
     *
     * @param sleepBean 需要被复制的对象
     */
    private static SleepBean copyBean(SleepBean sleepBean) {
        // Copies only address, mode and time, so the pair beans are detached from cutDownList.
        SleepBean tempBean = new SleepBean();
        tempBean.setAddress(sleepBean.getAddress());
        tempBean.setWatchSleepMode(sleepBean.getWatchSleepMode());
        tempBean.setWatchDate(sleepBean.getWatchDate());
        return tempBean;
    }

    /**
     * 删除一天的信息
     *
     * @param address 记录地址用于区分
     * @param date    yyyy-MM-dd
     */
    public static void deleteDateOfDay(String address, String date) {
        // Removes SleepBean rows in the inclusive 00:00:00 to 23:59:59 window of the date;
        // SleepTotalBean rows are left untouched.
        long beginTime = DateUtils.parseDateTimeToMillis(date + " 00:00:00");
        long endTime = DateUtils.parseDateTimeToMillis(date + " 23:59:59");
        LitePal.deleteAll(SleepBean.class, "address = ? and watchDate between ? and ?", address, beginTime + "", endTime + "");
    }

    /**
     * 获取一天的睡眠总数据
     *
     * @param address 记录地址用于区分
     * @param date    yyyy-MM-dd
     */
    public static SleepTotalBean getTotalSleep(String address, String date) {
        // Uses the single timestamp that parseDateToMillis gives for the date, through the long
        // overload.
        return getTotalSleep(address, DateUtils.parseDateToMillis(date));
    }

    /**
     * 获取指定时间的睡眠总数据
     *
     * @param address 记录地址用于区分
     * @param maxTime 时间戳
     */
    public static SleepTotalBean getTotalSleep(String address, long maxTime) {
        // Exact-timestamp lookup that returns null when no total is stored for it.
        return LitePal.where("address = ? and watchDate = ?", address, String.valueOf(maxTime))
                .order("watchDate desc").findFirst(SleepTotalBean.class);
    }
}
