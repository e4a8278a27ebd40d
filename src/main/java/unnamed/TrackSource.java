/*
 * Read-only accessors for a count, per-index Frame, marker and value lookups, and a TrackRequest
 * range.
 */
package unnamed;

public interface TrackSource {
    int getCount();

    Frame getTimeline();

    Frame getTimelineAt(int trackIndex);

    int getMarkerAt(int trackIndex);

    int getValueAt(int trackIndex);

    int getSize();

    TrackRequest getRange();
}
