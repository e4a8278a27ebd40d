package unnamed;

/**
 * Event codes an interstitial reports when it opens, closes and fails.
 */
public final class InterstitialInteractor {
    public final int openedEvent;
    public final int closedEvent;
    public final int failedEvent;

    public InterstitialInteractor(int openedEvent, int closedEvent, int failedEvent) {
        this.openedEvent = openedEvent;
        this.closedEvent = closedEvent;
        this.failedEvent = failedEvent;
    }
}
