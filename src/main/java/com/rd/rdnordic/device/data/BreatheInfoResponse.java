/*
 * Decodes a breathe-info packet of ints into a validity flag and five segments of two values each.
 * Index 2 holds the flag and indices 3 to 12 hold the five pairs, while indices 0 and 1 are not
 * read.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.model.NordicCommand;

import java.util.ArrayList;
import java.util.List;

public class BreatheInfoResponse extends NordicBaseBean {

    private boolean valid = false;

    private List<BreatheSegment> segments;

    public BreatheInfoResponse(int[] values) {
        super(NordicCommand.BreatheInfo);

        segments = new ArrayList<>();

        // Thirteen values are needed; anything shorter leaves valid false and segments an empty
        // list, not null.
        if (values.length < 3 + 5 * 2) {
            return;
        }

        valid = values[2] == 1;

        for (int i = 0; i < 5; i++) {
            // Segment i reads indices 3 + 2i and 4 + 2i, so i = 2 takes indices 7 and 8.
            int position = i * 2;
            segments.add(new BreatheSegment(values[3 + position], values[4 + position]));
        }
    }

    public List<BreatheSegment> getSegments() {
        return segments;
    }

    public boolean isValid() {
        return valid;
    }

    public static class BreatheSegment {

        private int first = 0;

        private int second = 0;

        public BreatheSegment(int first, int second) {
            this.first = first;
            this.second = second;
        }

        public int getFirst() {
            return first;
        }

        public int getSecond() {
            return second;
        }
    }
}
