/*
 * Parses step totals into one StepData for each comma field from field 2 on, and sums the steps
 * for a given day.
 */
package com.rd.rdmtk.protocol;

import com.rd.rdmtk.bean.other.StepData;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;

import java.util.ArrayList;

public class StepReply extends MtkPacket {
    private ArrayList<StepData> stepList;

    public StepReply(String[] result){
        super(PacketType.Step);

        stepList = new ArrayList<StepData>();

        if(result.length >= 3) {
            for (int i = 2; i < result.length; i++) {
                StepData step = new StepData();

                String[] stepValue = result[i].split("\\|");

                // Entries carry only a date, so the current hour and minute are appended to form
                // the timestamp. The field needs at least four pipe parts, or indexing throws.
                step.setWatchDate(DateUtils.parseMinuteToMillis(stepValue[0] + " " + DateUtils.formatHourMinute(System.currentTimeMillis())));
                step.setStep(NumberUtils.toInt(stepValue[1]));
                step.setDistance(NumberUtils.toFloat(stepValue[2])/10f);
                step.setCalorie(NumberUtils.toFloat(stepValue[3])/10f);

                stepList.add(step);
            }
        }
    }

    public ArrayList<StepData> getStepList() {
        return stepList;
    }

    /**
     * Adds the steps of each entry whose timestamp, formatted by DateUtils.formatDate, equals date
     * exactly. Returns 0 when nothing matches.
     */
    public int getStepsOn(String date){
        int stepsOn = 0;

        if(stepList == null)
            return 0;

        if(stepList.isEmpty())
            return 0;

        for(StepData step: stepList){
            String stepDate = DateUtils.formatDate(step.getWatchDate());
            if(stepDate.equals(date)){
                stepsOn += step.getStep();
            }
        }

        return stepsOn;
    }
}
