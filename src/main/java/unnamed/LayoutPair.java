/*
 * Immutable pairing of a media source id with a media period.
 */
package unnamed;

public final class LayoutPair {

        public final MediaSourceId sourceId;
        public final MediaPeriod period;

        public LayoutPair(MediaSourceId sourceId, MediaPeriod period) {
            this.sourceId = sourceId;
            this.period = period;
        }
    }
