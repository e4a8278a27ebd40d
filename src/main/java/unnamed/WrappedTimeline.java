/*
 * Delegating timeline that marks each period fetched from the wrapped timeline according to
 * whether its window is live.
 */
package unnamed;

public final class WrappedTimeline extends DelegatingTimeline {

    public final WindowInfo period;


    public WrappedTimeline(TimelineSource fetcher, MediaTimeline timeline) {
        super(timeline);
        // Scratch window reused by every getPeriod call.
        this.period = new WindowInfo();
    }


    @Override
    public final PeriodInfo getPeriod(int periodIndex, PeriodInfo period, boolean setIds) {
        final MediaTimeline timeline = this.timeline;
        final PeriodInfo result = timeline.getPeriod(periodIndex, period, setIds);
        // period here is the caller's argument. If the result's window is live, its id, uid,
        // window index and duration are passed to result.set with true. Otherwise the result is
        // only flagged as a placeholder.
        if (timeline.getWindow(result.windowIndex, this.period, 0L).isLive()) {
            result.set(period.id, period.uid, period.windowIndex, period.durationUs, true);
        } else {
            result.isPlaceholder = true;
        }
        return result;
    }
}
