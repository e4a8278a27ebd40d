package unnamed;

/**
 * A media state at one moment: window, period and position indexes, and whether it is loading or
 * playing.
 */
public final class StateSnapshot {
    public final int windowIndex;
    public final int periodIndex;
    public final int position;
    public final boolean loading;
    public final boolean playing;

    public StateSnapshot(int windowIndex, int periodIndex, int position, boolean loading, boolean playing) {
        this.windowIndex = windowIndex;
        this.periodIndex = periodIndex;
        this.position = position;
        this.loading = loading;
        this.playing = playing;
    }
}
