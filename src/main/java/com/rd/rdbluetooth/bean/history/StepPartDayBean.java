/*
 * Aggregates StepBean readings into StepPartBean entries plus running totals. setDifferenceDay
 * keeps one entry per day and sums them, while setDifferenceHour treats each reading as a
 * cumulative count and adds its growth to an entry for the reading's hour. Both skip null or
 * stepless readings and any value that has not grown. The totals are shared state but mean
 * different things: a sum of daily entries in one method, the latest accepted reading in the
 * other.
 */
package com.rd.rdbluetooth.bean.history;

import com.rd.rdbluetooth.bean.litepal.StepBean;
import com.rd.rdbluetooth.bean.litepal.StepPartBean;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;

import java.util.ArrayList;

public class StepPartDayBean {
    private ArrayList<StepPartBean> list = new ArrayList<>();
    private int totalStep = 0;
    private float totalCalorie = 0;
    private float totalDistance = 0;
    private int maxStep = 0;

    public ArrayList<StepPartBean> getList() {
        return list;
    }
    public int getMaxStep() {
        return maxStep;
    }
    public float getTotalCalorie() {
        return totalCalorie;
    }
    public float getTotalDistance() {
        return totalDistance;
    }
    public int getTotalStep() {
        return totalStep;
    }

    /**
     * Example: with day A at 3000 and totalStep 3000, a day A reading of 4500 raises the entry and
     * totalStep to 4500; a day B reading of 2000 then appends B and makes totalStep 6500.
     */
    public void setDifferenceDay(StepBean newModeStep){
        if (newModeStep == null)return;
        if (newModeStep.getWatchStep() <= 0)return;
        if (list.isEmpty()){//为空，就存入
            StepPartBean oldModeStep = new StepPartBean();
            totalStep = newModeStep.getWatchStep();
            totalCalorie = newModeStep.getWatchCalorie();
            totalDistance = newModeStep.getWatchDistance();
            oldModeStep.setAddress(newModeStep.getAddress());
            oldModeStep.setWatchStep(totalStep);
            oldModeStep.setWatchCalorie(totalCalorie);
            oldModeStep.setWatchDistance(totalDistance);
            oldModeStep.setWatchDate(newModeStep.getWatchDate());
            list.add(oldModeStep);
            return;
        }
        boolean isContain = false;
        for (int i = 0;i<list.size();i++){
            // Days match when their DateUtils.formatDate strings are equal, and only the first
            // match is updated.
            if (DateUtils.formatDate(list.get(i).getWatchDate()).equals(DateUtils.formatDate(newModeStep.getWatchDate()))){
                isContain = true;
                //存在就更新
                StepPartBean oldModeStep = list.get(i);
                // An equal or smaller step count changes nothing, and calorie and distance are
                // then not checked at all.
                int differenceStep = newModeStep.getWatchStep() - oldModeStep.getWatchStep();
                if (differenceStep > 0){//有增加就更新
                    oldModeStep.setWatchStep(newModeStep.getWatchStep());
                    totalStep += differenceStep;
                    // Calorie and distance rise independently of each other, each only when it
                    // grew.
                    float differenceCalorie = newModeStep.getWatchCalorie() - oldModeStep.getWatchCalorie();
                    if (differenceCalorie > 0){
                        oldModeStep.setWatchCalorie(newModeStep.getWatchCalorie());
                        totalCalorie += differenceCalorie;
                    }
                    float differenceDistance = newModeStep.getWatchDistance() - oldModeStep.getWatchDistance();
                    if (differenceDistance > 0){
                        oldModeStep.setWatchDistance(newModeStep.getWatchDistance());
                        totalDistance += differenceDistance;
                    }
                }
                break;
            }
        }
        //没找到,就往后追加数据
        if (!isContain){
            // A new day adds its full values to the totals.
            StepPartBean oldModeStep = new StepPartBean();
            totalStep += newModeStep.getWatchStep();
            totalCalorie += newModeStep.getWatchCalorie();
            totalDistance += newModeStep.getWatchDistance();
            oldModeStep.setAddress(newModeStep.getAddress());
            oldModeStep.setWatchStep(newModeStep.getWatchStep());
            oldModeStep.setWatchCalorie(newModeStep.getWatchCalorie());
            oldModeStep.setWatchDistance(newModeStep.getWatchDistance());
            oldModeStep.setWatchDate(newModeStep.getWatchDate());
            list.add(oldModeStep);
        }
    }

    /**
     * Example: 500 steps at hour 8 creates entry 8 with 500 and maxStep 500; 1200 at hour 9 adds
     * entry 9 with 1200 - 500 = 700 and maxStep 700; 1500 at hour 9 then raises entry 9 to 1000
     * and maxStep to 1000.
     */
    public void setDifferenceHour(StepBean newModeStep){
        if (newModeStep == null)return;
        if (newModeStep.getWatchStep() <= 0)return;
        if (list.isEmpty()){//为空，就存入
            StepPartBean oldModeStep = new StepPartBean();
            totalStep = newModeStep.getWatchStep();
            totalCalorie = newModeStep.getWatchCalorie();
            totalDistance = newModeStep.getWatchDistance();
            // Here the first reading also seeds maxStep, which setDifferenceDay never sets.
            maxStep = newModeStep.getWatchStep();
            oldModeStep.setAddress(newModeStep.getAddress());
            oldModeStep.setWatchStep(totalStep);
            oldModeStep.setWatchCalorie(totalCalorie);
            oldModeStep.setWatchDistance(totalDistance);
            oldModeStep.setWatchDate(newModeStep.getWatchDate());
            list.add(oldModeStep);
            return;
        }

        StepPartBean oldModeStep = null;
        int timeByNetSuccess = NumberUtils.parseInteger(DateUtils.formatHour(newModeStep.getWatchDate()));
        // The loop does not stop at a match, so the last entry with that hour is the one used.
        for (StepPartBean modeStep : list){
            int time = NumberUtils.parseInteger(DateUtils.formatHour(modeStep.getWatchDate()));
            if (timeByNetSuccess == time){
                //存在就更新
                oldModeStep = modeStep;
            }
        }
        boolean testIsAdd = false;
        // A new zeroed entry is kept only if this reading adds steps; otherwise it is dropped.
        if (oldModeStep == null){
            testIsAdd = true;
            oldModeStep = new StepPartBean();
            oldModeStep.setWatchDate(newModeStep.getWatchDate());
            oldModeStep.setAddress(newModeStep.getAddress());
            oldModeStep.setWatchStep(0);
            oldModeStep.setWatchDistance(0);
            oldModeStep.setWatchCalorie(0);
        }

        // Growth is measured against totalStep, the last accepted cumulative reading, so each
        // entry holds only the steps gained in its hour.
        int differenceStep = newModeStep.getWatchStep() - totalStep;
        if (differenceStep > 0){//有增加就更新
            oldModeStep.setWatchStep(oldModeStep.getWatchStep()+differenceStep);
            totalStep = newModeStep.getWatchStep();

            float differenceCalorie = newModeStep.getWatchCalorie() - totalCalorie;
            if (differenceCalorie > 0){
                oldModeStep.setWatchCalorie(oldModeStep.getWatchCalorie() +differenceCalorie);
                totalCalorie = newModeStep.getWatchCalorie();
            }
            float differenceDistance = newModeStep.getWatchDistance() - totalDistance;
            if (differenceDistance > 0){
                oldModeStep.setWatchDistance(oldModeStep.getWatchDistance()+differenceDistance);
                totalDistance = newModeStep.getWatchDistance();
            }
            if (testIsAdd){
                // New hours go to index 0, so the list runs from the newest hour back to the first
                // reading.
                list.add(0,oldModeStep);
            }
            // maxStep is the largest single hour entry, not the cumulative total.
            int watchStep = oldModeStep.getWatchStep();
            if (watchStep > maxStep){
                maxStep = watchStep;
            }
        }
    }
    public void setList(ArrayList<StepPartBean> list) {
        this.list = list;
    }
    public void setMaxStep(int maxStep) {
        this.maxStep = maxStep;
    }
    public void setTotalCalorie(float totalCalorie) {
        this.totalCalorie = totalCalorie;
    }
    public void setTotalDistance(float totalDistance) {
        this.totalDistance = totalDistance;
    }
    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }
}
