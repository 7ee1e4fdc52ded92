/*
 * Parses a sport session from fixed array positions: duration at 5, a "|"-separated start time at
 * 6, sport type at 7, calories at 8, distance at 9, a raw pace at 10, cadence at 12 and steps at
 * 15. It also joins the elements from index 5 up to an "end" marker into a space-separated note.
 * Values go through NumberUtils, DateUtils and PaceUtils; there is no length check.
 */
package com.rd.rdmtk.protocol;

import com.rd.rdutils.DateUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.PaceUtils;

import java.util.Arrays;
import java.util.Locale;

public class SportPartPacket extends MtkPacket {
    public SportPartPacket(String[] array) {
        super(PacketType.SportPart);
        LogUtils.debug("SportPart:" + Arrays.toString(array));
        int arrayIndex = 5;
        // Positions are read directly, so the array needs at least 16 elements, and element 6
        // needs at least six "|" fields.
        duration = NumberUtils.parseInt(array[5]); // duration
        String[] temArray = array[6].split("\\|");
        // The first six fields of element 6 are joined as "f0-f1-f2 f3:f4:f5" and converted to
        // millis by DateUtils.parseDateTimeToMillis. Locale.ENGLISH fixes the formatting locale.
        startTime = DateUtils.parseDateTimeToMillis(String.format(Locale.ENGLISH, "%s-%s-%s %s:%s:%s",
                temArray[0], temArray[1], temArray[2], temArray[3], temArray[4], temArray[5]));
        sportType = NumberUtils.parseInt(array[7]); // sport type
        calories = NumberUtils.parseFloat(array[8]); // calories
        distance = NumberUtils.parseFloat(array[9]); // distance
        // The integer at index 10 is turned into display text by PaceUtils.formatPace. The other
        // pace fields keep the "0'00''" text format.
        pace = PaceUtils.formatPace(NumberUtils.parseInt(array[10]));
        cadence = NumberUtils.parseInt(array[12]);
        steps = NumberUtils.parseInt(array[15]); // steps
        // 从第 5 项起拼接到 "end" 之前作为备注
        StringBuilder stringBuilder = new StringBuilder();
        // Stops at the first "end" or at the end of the array. For elements "600", "x", "end" from
        // index 5, the note is "600 x", with the trailing space removed by trim.
        while (arrayIndex < array.length && !array[arrayIndex].equals("end")){
            stringBuilder.append(array[arrayIndex]);
            arrayIndex++;
            stringBuilder.append(" ");
        }
        note = stringBuilder.toString().trim();
    }

    private String note;
    private long startTime;
    private int duration;

    private int sportType;

    private float calories;
    private float distance;

    private int heartRate = 0;
    private String pace = "0\'00''"; // 配速
    private String averagePace = "0\'00''";

    private String bestPace = "0\'00''"; // 最佳配速
    private String lastPace = "0\'00''"; // 上一次配速
    private int maxHeartRate = 0;
    private int steps = 0;

    private int maxSpeed = 0;
    private int avgHeartRate = 0;

    private int cadence = 0;
    private int minHeartRate = 0;

    public int getCadence() {
        return cadence;
    }

    public String getBestPace() {
        return bestPace;
    }

    public int getSteps() {
        return steps;
    }

    public float getDistance() {
        return distance;
    }

    public String getNote() {
        return note;
    }

    public float getCalories() {
        return calories;
    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public String getAveragePace() {
        return averagePace;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public int getMinHeartRate() {
        return minHeartRate;
    }
    public String getLastPace() {
        return lastPace;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }
    public long getStartTime() {
        return startTime;
    }

    public int getDuration() {
        return duration;
    }

    public int getSportType() {
        return sportType;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public String getPace() {
        return pace;
    }
}
