/*
 * Parses temperature records into one TempEntry for each comma field from field 2 on, each holding
 * a time in milliseconds and a temperature.
 */
package com.rd.rdmtk.protocol;

import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;

import java.util.ArrayList;

public class TempPartReply extends MtkPacket {

    private ArrayList<TempEntry> entries;

    public TempPartReply(String[] result){
        super(PacketType.TempPart);

        entries = new ArrayList<>();

        if(result.length >= 3){
            for(int i = 2; i < result.length; i++){
                TempEntry entry = new TempEntry();
                String value = result[i];
                // Each field is datetime|value, with the value in tenths, so "365" gives 36.5. A
                // field without a pipe throws on index 1.
                entry.setTemperature(NumberUtils.toFloat(value.split("\\|")[1])/10f);
                entry.setTimeMillis(DateUtils.parseDateTimeToMillis(value.split("\\|")[0]));
                entries.add(entry);
            }
        }
    }

    public ArrayList<TempEntry> getEntries() {
        return entries;
    }

    /**
     * A non-static inner class, so an entry can only be created through an enclosing TempPartReply
     * instance.
     */
    public class TempEntry{
        private long timeMillis;
        private float temperature;

        public float getTemperature() {
            return temperature;
        }

        public long getTimeMillis() {
            return timeMillis;
        }

        public void setTemperature(float temperature) {
            this.temperature = temperature;
        }

        public void setTimeMillis(long timeMillis) {
            this.timeMillis = timeMillis;
        }
    }

}
