package unnamed;

/**
 * The dismiss listener of the notification balloon: closes it, then runs the given action.
 */
public final class DismissListenerAdapter extends DismissListener {
    public DismissListenerAdapter(BalloonController balloon, Runnable action) {
        super(balloon, action);
    }
}
