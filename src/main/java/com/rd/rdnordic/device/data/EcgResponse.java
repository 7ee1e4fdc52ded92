/*
 * Turns a live ECG packet into the value returned by getHeartRate and a list of samples built with
 * ByteUtils.makeShort; bytes 0 and 1 are not read.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.model.NordicCommand;
import com.rd.rdnordic.utils.ByteUtils;

import java.util.ArrayList;

/**
 * Header of 4 bytes with the heart rate at index 2, followed by two-byte samples.
 */
public class EcgResponse extends NordicBaseBean {

    private int count = 0;

    private ArrayList<Integer> values = new ArrayList<>();

    public EcgResponse(byte[] data) {
        super(NordicCommand.Ecg);

        if (data.length < 4) {
            return;
        }

        count = ByteUtils.readShort(data, 2);

        // An odd trailing byte is ignored: a 9-byte packet gives (9 - 4) / 2 = 2 samples.
        int dataLength = (int) Math.floor((data.length - 4) / 2D);

        // A 4- or 5-byte packet still sets the heart rate but leaves the sample list empty.
        if (dataLength == 0) {
            return;
        }

        for (int i = 0; i < dataLength; i++) {
            int position = 4 + i * 2;
            values.add(ByteUtils.makeShort(data[position], data[position + 1]));
        }
    }

    public int getHeartRate() {
        return count;
    }

    public ArrayList<Integer> getValues() {
        return values;
    }
}
