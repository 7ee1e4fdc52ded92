/*
 * Fixed-capacity FIFO of integer samples: adding at capacity drops the oldest, and it reports a
 * rounded average or the sample nearest a value.
 */
package app.alarm;

import java.util.ArrayList;
import java.util.Iterator;

class SampleWindow {
    private ArrayList samples = new ArrayList();
    private int capacity = 0;

    public SampleWindow(RssiFilter rssiFilter, int capacity) {
        this.capacity = capacity;
    }

    /**
     * Returns 255 when empty; on equal distance the earlier sample wins, since only a strictly
     * smaller difference replaces it.
     */
    final int nearestTo(int paramInt) {
        int nearestValue = 255;
        int i = Integer.MAX_VALUE;
        Iterator localIterator = this.samples.iterator();
        while (localIterator.hasNext()) {
            int currentValue = ((Integer) localIterator.next()).intValue();
            int diff = Math.abs(currentValue - paramInt);
            if (i <= diff)
                continue;
            nearestValue = currentValue;
            i = diff;
        }
        return nearestValue;
    }

    public void add(int paramInt) {
        synchronized (this.samples) {
            if (this.samples.size() >= this.capacity)
                this.samples.remove(0);
            this.samples.add(Integer.valueOf(paramInt));
        }
    }

    public int average() {
        synchronized (this.samples) {
            int numsize = this.samples.size();
            int sum = 0;
            Iterator localIterator = this.samples.iterator();
            while (localIterator.hasNext()) {
                int currentRssi = ((Integer) localIterator.next()).intValue();
                sum += currentRssi;
            }
            // Half the count is added before dividing, and truncation is toward zero: -60, -61,
            // -62 gives (-183 + 1) / 3 = -60. RssiFilter adds before each call, so numsize is at
            // least 1.
            return (sum + (numsize >> 1)) / numsize;
        }
    }

    public int size() {
        return this.samples.size();
    }
}
