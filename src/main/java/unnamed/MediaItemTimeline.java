/*
 * Lets the wrapped timeline fill each window, then replaces the window's media item with the one
 * given at construction, so every window reports that item.
 */
package unnamed;

public final class MediaItemTimeline extends WrappingTimeline {
    public final MediaEntry mediaItem;

    public MediaItemTimeline(final PlaybackTimeline timeline, final MediaEntry mediaItem) {
        super(timeline);
        this.mediaItem = mediaItem;
    }

    @Override
    public final TimelineWindow populateWindow(final int windowIndex, final TimelineWindow window, final long positionProjectionUs) {
        this.wrapped.populateWindow(windowIndex, window, positionProjectionUs);
        // Overwrites whatever item the wrapped timeline set.
        window.mediaItem = this.mediaItem;
        final MediaItemConfig config = this.mediaItem.config;
        return window;
    }
}
