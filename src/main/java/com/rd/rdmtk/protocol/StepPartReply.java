/*
 * Parses the detailed step entries of a GET code 11 reply into StepData items, one for each comma
 * field from field 4 on.
 */
package com.rd.rdmtk.protocol;

import com.rd.rdmtk.bean.other.StepData;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;

import java.util.ArrayList;

public class StepPartReply extends MtkPacket {
    private ArrayList<StepData> stepList;

    public StepPartReply(String[] result){
        super(PacketType.StepPart);

        stepList = new ArrayList<StepData>();

        if(result.length >= 5) {
            for (int i = 4; i < result.length; i++) {
                StepData step = new StepData();

                // Each field is date|time|type|steps|distance|calories, and fields with fewer than
                // six parts are skipped. Distance and calories arrive in tenths, so "25" becomes
                // 2.5.
                String[] stepValue = result[i].split("\\|");

                if(stepValue.length < 6)
                    continue;

                step.setWatchDate(DateUtils.parseMinuteToMillis(stepValue[0] + " " + stepValue[1]));
                int type = NumberUtils.toInt(stepValue[2]);
                step.setStep(NumberUtils.toInt(stepValue[3]));
                step.setDistance(NumberUtils.toFloat(stepValue[4])/10f);
                step.setCalorie(NumberUtils.toFloat(stepValue[5])/10f);

                stepList.add(step);
            }
        }
    }

    public ArrayList<StepData> getStepList() {
        return stepList;
    }
}
