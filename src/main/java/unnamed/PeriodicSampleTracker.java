/*
 * Judges whether timestamps arrive at a steady period. The first two samples fix the reference
 * period from their gap. Each later interval is compared with that period: one within 1,000,000
 * units is accepted and summed, and one outside it flags a slot in a 15-entry ring. reset clears
 * the counters and flags, and the next two samples set a new start and period.
 */
package unnamed;

import java.util.Arrays;

public final class PeriodicSampleTracker {
    public long count;
    public long firstTime;
    public long lastTime;
    public final boolean[] outlierFlags = new boolean[15];
    public int outlierCount;
    public long period;
    public long sumDiff;
    public long validCount;

    public final void reset() {
        this.count = 0;
        this.validCount = 0;
        this.sumDiff = 0;
        this.outlierCount = 0;
        Arrays.fill(this.outlierFlags, false);
    }

    public final boolean isStable() {
        // Needs at least 16 samples and no flagged slot; for example, 20 steady samples are
        // stable, but one outlier among the last 15 makes it unstable.
        return this.count > ((long) this.outlierFlags.length) && this.outlierCount == 0;
    }

    public final void addSample(long timestamp) {
        long sampleCount = this.count;
        if (sampleCount == 0) {
            this.firstTime = timestamp;
        } else if (sampleCount == 1) {
            this.sumDiff = timestamp - this.firstTime;
            // The period stays at this first gap, and later intervals only add to sumDiff and
            // validCount. With samples at 0, 10,000,000 and 20,500,000, the period is 10,000,000;
            // the second interval of 10,500,000 deviates by 500,000, so it is accepted, giving
            // sumDiff 20,500,000 and validCount 2.
            this.period = this.sumDiff;
            this.validCount = 1;
        } else {
            long interval = timestamp - this.lastTime;
            long deviation = interval - this.period;
            // Each of the last 15 samples has a slot marking whether it was an outlier
            int slot = (int) (sampleCount % ((long) this.outlierFlags.length));
            if (Math.abs(deviation) <= 1000000) {
                this.validCount++;
                this.sumDiff += interval;
                if (this.outlierFlags[slot]) {
                    this.outlierFlags[slot] = false;
                    this.outlierCount--;
                }
            } else if (!this.outlierFlags[slot]) {
                this.outlierFlags[slot] = true;
                this.outlierCount++;
            }
        }
        this.count++;
        this.lastTime = timestamp;
    }
}
