package unnamed;

import java.util.Arrays;

/** A group of tracks that present the same content; length is the number of tracks. */
public final class TrackRequest {
    public final String id;
    public final int type;
    public final int length;
    private final Object[] formats;

    public TrackRequest(String id, int type, Object... formats) {
        this.id = id;
        this.type = type;
        this.formats = formats;
        this.length = formats.length;
    }

    public Object getFormat(int index) {
        return formats[index];
    }

    /** The index of format in this group, or -1. */
    public int indexOf(Object format) {
        for (int i = 0; i < formats.length; i++) {
            if (formats[i] == format) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TrackRequest)) {
            return false;
        }
        TrackRequest other = (TrackRequest) o;
        return id.equals(other.id) && Arrays.equals(formats, other.formats);
    }

    @Override
    public int hashCode() {
        return 31 * id.hashCode() + Arrays.hashCode(formats);
    }
}
