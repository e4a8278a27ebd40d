/*
 * Answers subtitle lookups from parallel lists of time ranges and cues, matched by index, with the
 * sorted distinct event times computed once in the constructor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Cues with start and end times in microseconds; the event times are all starts and ends,
 * sorted.
 */
public final class SimpleSubtitle implements Lookup {
    private final long[] times;
    private final ArrayList<long[]> ranges = new ArrayList<>();
    private final ArrayList<SubtitleCue> cues = new ArrayList<>();

    public SimpleSubtitle(List<long[]> ranges, List<SubtitleCue> cues) {
        this.ranges.addAll(ranges);
        this.cues.addAll(cues);
        java.util.TreeSet<Long> set = new java.util.TreeSet<>();
        for (long[] range : ranges) {
            set.add(range[0]);
            // A negative end marks a cue that never ends, so it adds no event time; the TreeSet
            // drops duplicates and keeps the times sorted.
            if (range[1] >= 0) {
                set.add(range[1]);
            }
        }
        times = new long[set.size()];
        int i = 0;
        for (Long time : set) {
            times[i++] = time;
        }
    }

    @Override
    public int getEventTimeCount() {
        return times.length;
    }

    @Override
    public long getValueAt(int index) {
        return times[index];
    }

    @Override
    public ArrayList getCues(long timeUs) {
        ArrayList<SubtitleCue> out = new ArrayList<>();
        for (int i = 0; i < cues.size(); i++) {
            long[] range = ranges.get(i);
            // Start inclusive, end exclusive: with ranges {0, 2000000} and {1000000, -1}, time
            // 2000000 returns only the second cue.
            if (range[0] <= timeUs && (range[1] < 0 || timeUs < range[1])) {
                out.add(cues.get(i));
            }
        }
        return out;
    }
}
