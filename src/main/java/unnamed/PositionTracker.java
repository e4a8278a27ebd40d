/*
 * Mutable holder of a timeline, window index, period offset and position, which getPlaybackTimeUs
 * turns into a time; joinParts is a separate string helper.
 */
package unnamed;

public final class PositionTracker {
    public int windowIndex;

    public Object timeline;

    public long positionUs;

    public int periodOffset;

    public PositionTracker(ExtensionRegistry registry) {
        registry.getClass();
    }

    /**
     * Returns prefix + middleNumber + separator + suffixNumber; for example, (7, 12, 3, "a", "-")
     * gives a12-7. extraLength only adds to the builder's initial capacity.
     */
    public static String joinParts(int suffixNumber, int middleNumber, byte extraLength, String prefix, String separator) {
        int i = String.valueOf(middleNumber).length();
        String s = String.valueOf(suffixNumber);
        int k = extraLength + i + s.length();
        StringBuilder sb = new StringBuilder(k);
        sb.append(prefix);
        sb.append(middleNumber);
        sb.append(separator);
        sb.append(suffixNumber);
        return sb.toString();
    }

    /**
     * Casts the timeline to StreamInfo and multiplies the position by its unitSize. It then
     * subtracts windowIndex + periodOffset when neither is -1, and converts the result minus one
     * with the info's rate. A position of 0 or -1, or a non-positive result, gives the fixed value
     * at the end.
     */
    public long getPlaybackTimeUs() {
        long l = this.positionUs;
        if (l != -1L && l != 0L) {
            StreamInfo info = (StreamInfo)this.timeline;
            long l2 = info.unitSize;
            int i = this.windowIndex;
            l *= l2;
            if (i != -1) {
                int j = this.periodOffset;
                if (j != -1)
                    l -= (i + j);
            }
            if (l > 0L)
                return Constants2.toTimeUs(info.rate, l + -1L);
        }
        return -9223372036854775807L;
    }

    public PositionTracker() {}
}
