package unnamed;

import java.util.Objects;

/**
 * Identifies a media period: the period's uid and its window sequence number.
 */
public final class MediaSourceId {
    public final Object periodUid;
    public final long windowSequenceNumber;

    public MediaSourceId(Object periodUid, long windowSequenceNumber) {
        this.periodUid = periodUid;
        this.windowSequenceNumber = windowSequenceNumber;
    }

    public MediaSourceId(Object periodUid) {
        this(periodUid, -1);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MediaSourceId)) {
            return false;
        }
        MediaSourceId other = (MediaSourceId) o;
        return periodUid.equals(other.periodUid) && windowSequenceNumber == other.windowSequenceNumber;
    }

    @Override
    public int hashCode() {
        return Objects.hash(periodUid, windowSequenceNumber);
    }
}
