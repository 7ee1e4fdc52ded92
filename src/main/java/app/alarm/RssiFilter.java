/*
 * Smooths RSSI: a reading that jumps more than threshold times the previous one returns 255
 * (rejected), and accepted readings feed a short and a long window.
 */
package app.alarm;

class RssiFilter {
    private int window = 0;
    private int longWindowSize = 0;
    private double threshold = 1.0D;
    private int lastRssi = 255;
    private SampleWindow shortWindow = null;
    private SampleWindow longWindow = null;

    public RssiFilter(int paramInt1, int paramInt2, double paramDouble) {
        this.window = paramInt1;
        this.longWindowSize = paramInt2;
        this.shortWindow = new SampleWindow(this, paramInt1);
        this.longWindow = new SampleWindow(this, this.longWindowSize);
        this.threshold = paramDouble;
    }

    public int filter(int paramInt) {
        // 255 means no previous reading, so the first is always accepted.
        if (this.lastRssi == 255) {

            this.lastRssi = paramInt;
        } else {
            int localAbs = Math.abs(this.lastRssi);
            // At 0.25, -60 then -80 gives 20/60 = 0.33, rejected; lastRssi still becomes -80, so a
            // repeated -80 passes.
            double ratio = (double) Math.abs(this.lastRssi - paramInt) / (double) localAbs;
            this.lastRssi = paramInt;
            if (ratio > this.threshold)
                return 255;
        }

        if (this.shortWindow != null) {
            this.shortWindow.add(paramInt);
            if (this.longWindow != null) {
                this.longWindow.add(paramInt);
                int averageRssi = this.longWindow.average();
                // Until the long window exceeds window samples its average is returned, then the
                // short-window sample nearest it.
                if (this.longWindow.size() <= this.window)
                    return averageRssi;
                return this.shortWindow.nearestTo(averageRssi);
            }

        }
        return paramInt;
    }
}
