/*
 * Static LitePal queries over step records, keyed by device address and by a watchDate that is
 * stored as epoch milliseconds and bound as a string. Each date window runs from " 00:00:00" on
 * the first date to " 23:59:59" on the last. Part rows (StepPartBean) are summed into per-day or
 * per-hour entries, while whole-day rows (StepBean) are reduced to the largest row of each day.
 * All aggregates return a StepPartDayBean holding the entry list, the totals and the largest
 * entry.
 */
package com.rd.rdbluetooth.msql;

import com.rd.rdbluetooth.bean.history.StepPartDayBean;
import com.rd.rdbluetooth.bean.litepal.StepBean;
import com.rd.rdbluetooth.bean.litepal.StepPartBean;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class WatchStepDB {

    /**
     * Deletes today's part rows for the address when their step sum is larger than the newest day
     * row's steps, or larger than 0 when there is no day row. Example: parts of 300 and 500 give
     * 800, so a day row of 600 causes deletion and one of 900 keeps them. Equal values keep the
     * rows. An empty address returns at once.
     */
    public static void checkDeviceReset(String address) {

        if (NumberUtils.isEmpty(address))
            return;

        String date = DateUtils.getTodayDate();

        String end;
        String start;

        start = DateUtils.parseDateTimeToMillis(date + " 00:00:00") + "";
        end = DateUtils.parseDateTimeToMillis(date + " 23:59:59") + "";

        List<StepPartBean> list = LitePal.where("address = ? and watchDate between ? and ?", address, start, end).find(StepPartBean.class);
        if (list == null)
            return;

        if (list.isEmpty()) return;

        int sum = 0;
        for (StepPartBean bean : list) {
            sum += bean.getWatchStep();
        }

        StepBean localBean = getDayStepFirst(address, date);
        if (sum > (localBean != null ? localBean.getWatchStep() : 0)) {

            for (StepPartBean bean : list) {
                bean.delete();
            }

        }


    }

    /**
     * Returns the newest day row in the window; checkDeviceReset treats a null result as 0 steps.
     */
    public static StepBean getDayStepFirst(String address, String date) {
        String start = DateUtils.parseDateTimeToMillis(date + " 00:00:00") + "";
        String end = DateUtils.parseDateTimeToMillis(date + " 23:59:59") + "";
        return LitePal.where("address = ? and watchDate between ? and ?", address, start, end).order("watchDate desc").findFirst(StepBean.class);
    }

    /**
     * Groups part rows from the start of startTime's day to the end of endTime's day by
     * formatDate. Rows come newest first, so each entry is the newest row of its day object, with
     * later rows' values added into it in memory and no save. Example: 14:00 with 300 and 09:00
     * with 200 on one day give one entry of 500.
     */
    public static StepPartDayBean getDayStepPartOfSlot(String address, String startTime, String endTime) {

        String start = DateUtils.parseDateTimeToMillis(startTime + " 00:00:00") + "";
        String end = DateUtils.parseDateTimeToMillis(endTime + " 23:59:59") + "";


        List<StepPartBean> resultList = LitePal
                .where("address = ? and watchDate between ? and ?", address, start, end)
                .order("watchDate desc")
                .find(StepPartBean.class);


        StepPartDayBean partDayBean = new StepPartDayBean();

        // An empty or null result gives an empty bean with default totals.
        if (resultList == null)
            return partDayBean;

        if (resultList.isEmpty()) return partDayBean;

        // Holds the keys already seen, in the same order as the entry list.
        List<String> timeList = new ArrayList<>();

        for (int i = 0; i < resultList.size(); i++) {

            StepPartBean bean = resultList.get(i);
            String time = DateUtils.formatDate(bean.getWatchDate());

            if (!timeList.contains(time)) {
                timeList.add(time);
                partDayBean.getList().add(bean);
            } else {
                for (StepPartBean itemBean : partDayBean.getList()) {
                    if (DateUtils.formatDate(itemBean.getWatchDate()).equals(time)) {
                        itemBean.setWatchStep(bean.getWatchStep() + itemBean.getWatchStep());
                        itemBean.setWatchCalorie(bean.getWatchCalorie() + itemBean.getWatchCalorie());
                        itemBean.setWatchDistance(bean.getWatchDistance() + itemBean.getWatchDistance());
                        break;
                    }
                }

            }

            // Totals add every row, so they equal the sum of the merged entries.
            partDayBean.setTotalStep(partDayBean.getTotalStep() + bean.getWatchStep());
            partDayBean.setTotalCalorie(partDayBean.getTotalCalorie() + bean.getWatchCalorie());
            partDayBean.setTotalDistance(partDayBean.getTotalDistance() + bean.getWatchDistance());


        }


        // maxStep is the largest merged day, not the largest single row.
        for (StepPartBean bean : partDayBean.getList()) {
            if (partDayBean.getMaxStep() < bean.getWatchStep())
                partDayBean.setMaxStep(bean.getWatchStep());
        }


        return partDayBean;
    }


    /**
     * Copies each day row into a new StepPartBean, so stored rows are never mutated. For each
     * formatDate day, only the row with the most steps is kept, together with its own calorie and
     * distance.
     */
    public static StepPartDayBean getDayStepPartOfSlotAll(String address, String startTime, String endTime) {

        String start = DateUtils.parseDateTimeToMillis(startTime + " 00:00:00") + "";
        String end = DateUtils.parseDateTimeToMillis(endTime + " 23:59:59") + "";

        List<StepBean> allList = LitePal
                .where("address = ? and watchDate between ? and ?", address, start, end)
                .order("watchDate desc")
                .find(StepBean.class);

        StepPartDayBean partDayBean = new StepPartDayBean();

        if (allList == null)
            return partDayBean;

        if (allList.isEmpty()) return partDayBean;

        List<String> timeList = new ArrayList<>();

        for (int i = 0; i < allList.size(); i++) {

            StepBean bean = allList.get(i);

            StepPartBean partBean = new StepPartBean();
            partBean.setAddress(bean.getAddress());
            partBean.setWatchDate(bean.getWatchDate());
            partBean.setWatchStep(bean.getWatchStep());
            partBean.setWatchCalorie(bean.getWatchCalorie());
            partBean.setWatchDistance(bean.getWatchDistance());

            String time = DateUtils.formatDate(partBean.getWatchDate());

            if (!timeList.contains(time)) {
                timeList.add(time);
                partDayBean.getList().add(partBean);
            } else {

                for (StepPartBean itemBean : partDayBean.getList()) {

                    if (DateUtils.formatDate(itemBean.getWatchDate()).equals(time)) {
                        // The comparison is strict, so on a tie the first row seen (the newest)
                        // stays.
                        if (itemBean.getWatchStep() < partBean.getWatchStep()) {
                            itemBean.setWatchStep(partBean.getWatchStep());
                            itemBean.setWatchCalorie(partBean.getWatchCalorie());
                            itemBean.setWatchDistance(partBean.getWatchDistance());
                        }

                        break;
                    }
                }

            }

        }


        // Totals add only the row kept for each day. Example: rows of 800 and 1000 on one day
        // give an entry of 1000 and a total of 1000.
        for (StepPartBean bean : partDayBean.getList()) {
            partDayBean.setTotalStep(partDayBean.getTotalStep() + bean.getWatchStep());
            partDayBean.setTotalCalorie(partDayBean.getTotalCalorie() + bean.getWatchCalorie());
            partDayBean.setTotalDistance(partDayBean.getTotalDistance() + bean.getWatchDistance());
            if (partDayBean.getMaxStep() < bean.getWatchStep())
                partDayBean.setMaxStep(bean.getWatchStep());
        }


        return partDayBean;
    }

    /**
     * Does the same merge as getDayStepPartOfSlot, but keyed by formatHour within one day.
     * Example: 10:40 with 80 and 10:05 with 120 give one entry of 200. With no rows the loop is
     * skipped and an empty bean is returned.
     */
    public static StepPartDayBean getHourStepPartOfDay(String address, String date) {

        String start = DateUtils.parseDateTimeToMillis(date + " 00:00:00") + "";
        String end = DateUtils.parseDateTimeToMillis(date + " 23:59:59") + "";
        List<StepPartBean> allList = LitePal
                .where("address = ? and watchDate between ? and ?", address, start, end)
                .order("watchDate desc")
                .find(StepPartBean.class);

        StepPartDayBean partDayBean = new StepPartDayBean();

        List<String> timeList = new ArrayList<>();

        for (int i = 0; i < allList.size(); i++) {

            StepPartBean bean = allList.get(i);
            String time = DateUtils.formatHour(bean.getWatchDate());

            if (!timeList.contains(time)) {
                timeList.add(time);
                partDayBean.getList().add(bean);
            } else {
                for (StepPartBean itemBean : partDayBean.getList()) {
                    if (DateUtils.formatHour(itemBean.getWatchDate()).equals(time)) {
                        itemBean.setWatchStep(bean.getWatchStep() + itemBean.getWatchStep());
                        itemBean.setWatchCalorie(bean.getWatchCalorie() + itemBean.getWatchCalorie());
                        itemBean.setWatchDistance(bean.getWatchDistance() + itemBean.getWatchDistance());
                        break;
                    }
                }

            }

            partDayBean.setTotalStep(partDayBean.getTotalStep() + bean.getWatchStep());
            partDayBean.setTotalCalorie(partDayBean.getTotalCalorie() + bean.getWatchCalorie());
            partDayBean.setTotalDistance(partDayBean.getTotalDistance() + bean.getWatchDistance());


        }


        for (StepPartBean bean : partDayBean.getList()) {
            if (partDayBean.getMaxStep() < bean.getWatchStep())
                partDayBean.setMaxStep(bean.getWatchStep());
        }


        return partDayBean;
    }

    /**
     * 获取最后的一条数据
     */
    public static StepPartBean getStepPartFirst(String address, long time) {
        // Matches watchDate exactly, so the ordering only chooses among rows that share both
        // address and time.
        return LitePal.where("address = ? and watchDate = ?", address, time + "").order("watchDate desc").findFirst(StepPartBean.class);
    }

}
