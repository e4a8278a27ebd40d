package unnamed;

/**
 * Hands values from the application thread (appHandler) to the playback thread
 * (playbackHandler). pendingCount counts values posted but not yet taken by the playback
 * thread; lastValue is the value set on the application side, playbackValue the one the playback
 * thread last took.
 */
public class QueuedDispatcher {
    public final Object appHandler;
    public final Object playbackHandler;
    public int pendingCount;
    public Object lastValue;
    public volatile int playbackValue;

    public QueuedDispatcher(LooperHandler appHandler, LooperHandler playbackHandler) {
        this.appHandler = appHandler;
        this.playbackHandler = playbackHandler;
    }

    public void setValue(int value) {
        lastValue = value;
    }

    /** Runs on the playback thread: takes a posted value and acknowledges it to the app side. */
    public void deliver(ValueEvent event) {
        playbackValue = event.value;
        ((LooperHandler) appHandler).post(() -> pendingCount--);
    }
}
