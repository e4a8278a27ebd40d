package unnamed;

/**
 * The listeners attached to a loaded ad; reset detaches them all.
 */
public class ListenerSet {
    public AdListenerProxy adListener;
    public AppOpenListener appOpenListener;
    public Object secondaryListener;

    public synchronized void reset() {
        adListener = null;
        appOpenListener = null;
        secondaryListener = null;
    }
}
