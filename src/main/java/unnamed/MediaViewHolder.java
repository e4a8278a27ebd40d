package unnamed;

/**
 * A media view and the remote delegate it forwards to (null when not connected).
 */
public class MediaViewHolder {
    public MediaContentDelegate delegate;
}
