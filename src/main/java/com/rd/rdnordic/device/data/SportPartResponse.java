/*
 * Decodes stored workout records of 37 bytes each into SportEntry items in packet order. Each
 * record starts with a six-byte start date and time and three bytes of end time on the same date.
 * Then come the type, three four-byte totals, three one-byte heart rates, three two-byte values
 * and a two-byte pace, which formatTime turns into text. The constructor writes each entry's
 * private fields directly, which the enclosing class is allowed to do.
 */
package com.rd.rdnordic.device.data;

import android.annotation.SuppressLint;

import com.rd.rdnordic.model.NordicCommand;
import com.rd.rdnordic.utils.ByteUtils;
import com.rd.rdutils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SportPartResponse extends NordicBaseBean {


    private List<SportEntry> entries = new ArrayList<>();

    @SuppressLint("DefaultLocale")
    public SportPartResponse(byte[] values) {
        super(NordicCommand.SportPart);

        // A length that is not a multiple of 37 drops the whole packet, and an empty packet gives
        // an empty list.
        if (values.length % 37 != 0) {
            return;
        }

        int count = values.length / 37;

        if (count > 0) {
            entries.clear();

            for (int i = 0; i < count; i++) {
                byte[] elementArray = new byte[37];
                // Each record is copied out so that the offsets below start at 0.
                System.arraycopy(values, i * 37, elementArray, 0, 37);

                SportEntry entry = new SportEntry();
                int year = (elementArray[0] & 0xFF) + 2000;
                long time = DateUtils.toMillis(year, elementArray[1] & 0xFF, elementArray[2] & 0xFF, elementArray[3] & 0xFF, elementArray[4] & 0xFF, elementArray[5] & 0xFF);

                entry.time = time;

                // The end time reuses the start's year, month and day, so an end clock time
                // earlier than the start gives a negative duration.
                long endTime = DateUtils.toMillis(year, elementArray[1] & 0xFF, elementArray[2] & 0xFF, elementArray[6] & 0xFF, elementArray[7] & 0xFF, elementArray[8] & 0xFF);

                // The duration is in seconds: a start of 10:00:00 and an end of 10:30:15 give
                // 1815.
                entry.duration = (int) ((endTime - time) / 1000F);

                entry.type = elementArray[9] & 0xFF;

                // Bytes 10, 14 and 18 each start a four-byte value; distance is stored in tenths,
                // so 1234 becomes 123.4.
                entry.calories = ByteUtils.readInt(elementArray, 10);
                entry.distance = ByteUtils.readInt(elementArray, 14) / 10F;
                entry.steps = ByteUtils.readInt(elementArray, 18);
                entry.label = "";

                // getMinHeartRate returns this value from byte 22.
                entry.restHeartRate = elementArray[22] & 0xFF;
                entry.averageHeartRate = elementArray[23] & 0xFF;
                entry.maxHeartRate = elementArray[24] & 0xFF;
                // Guess: offsets 25, 27 and 29 hold the lowest, average and highest cadence (the Bp
                // getters), in the order of the heart rates above.
                entry.cadence = ByteUtils.readShort(elementArray, 25);

                entry.elevation = ByteUtils.readShort(elementArray, 27);

                entry.altitude = ByteUtils.readShort(elementArray, 29);

                // Bytes 33 and 34 give a count of seconds, and the one resulting text is shared by
                // all four speed and pace getters.
                String paceText = formatTime(ByteUtils.readShort(elementArray, 33));
                entry.paceText = paceText;
                entry.speedText = paceText;
                entry.avgSpeedText = paceText;
                entry.avgPaceText = paceText;


                entries.add(entry);
            }
        }
    }

    private String formatTime(int time) {
        int s = time % 60;

        int minute = (int) Math.floor(time / 60D);

        // Minutes are unpadded and seconds take two digits, so 330 seconds become 5'30'', with two
        // apostrophes closing the string.
        return String.format(Locale.ENGLISH, "%1$01d'%2$02d''", minute, s);
    }

    public List<SportEntry> getEntries() {
        return entries;
    }


    /**
     * Has no setters; its fields are filled only by the enclosing constructor.
     */
    public class SportEntry {

        private long time = 0;

        private int duration = 0;

        private int type = 0;

        private float steps = 0;

        private float distance = 0;

        private String label = "";

        private int calories = 0;

        private String paceText = "";

        private String speedText = "";

        private String avgPaceText = "";

        private String avgSpeedText = "";

        private int restHeartRate = 0;

        private int maxHeartRate = 0;

        private int averageHeartRate = 0;

        private int cadence = 0;

        private int altitude = 0;

        private int elevation = 0;


        public int getMinHeartRate() {
            return restHeartRate;
        }

        public int getAveBp() {
            return elevation;
        }

        public String getAveSpeed() {
            return avgSpeedText;
        }

        public int getAveHeartRate() {
            return averageHeartRate;
        }

        public long getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public int getDuration() {
            return duration;
        }

        public int getCalories() {
            return calories;
        }

        public String getCurrentSpeed() {
            return paceText;
        }

        public int getMaxBp() {
            return altitude;
        }

        public String getMinSpeed() {
            return avgPaceText;
        }

        public int getMaxHeartRate() {
            return maxHeartRate;
        }

        public float getDistance() {
            return distance;
        }

        public String getLabel() {
            return label;
        }

        public float getSteps() {
            return steps;
        }

        public int getMinBp() {
            return cadence;
        }

        public String getMaxSpeed() {
            return speedText;
        }
    }
}
