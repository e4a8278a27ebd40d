/*
 * Immutable pair of a time in microseconds and a byte position, compared by value.
 */
package unnamed;

/** A seek position: the time and the byte position it starts at. */
public final class SeekPoint {
    public static final SeekPoint START = new SeekPoint(0, 0);

    public final long timeUs;
    public final long position;

    public SeekPoint(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SeekPoint)) {
            return false;
        }
        SeekPoint other = (SeekPoint) o;
        return timeUs == other.timeUs && position == other.position;
    }

    @Override
    public int hashCode() {
        // Truncates both longs to int before mixing, so points that differ only above the low 32
        // bits share a hash; equals still tells them apart.
        return 31 * (int) timeUs + (int) position;
    }

    @Override
    public String toString() {
        return "[timeUs=" + timeUs + ", position=" + position + "]";
    }
}
