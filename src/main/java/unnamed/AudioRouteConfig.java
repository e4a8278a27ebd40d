/*
 * Value type for audio attributes: equals and hashCode use the three ints. toPlatform builds the
 * matching platform AudioAttributes on its first call and caches it.
 */
package unnamed;

import android.media.AudioAttributes;

/** The audio attributes of playback: content type, flags and usage. */
public final class AudioRouteConfig {
    public static final AudioRouteConfig DEFAULT = new AudioRouteConfig(0, 0, 1);

    public final int contentType;
    public final int flags;
    public final int usage;
    /**
     * Filled on the first toPlatform call; it is left out of equals and hashCode.
     */
    private AudioAttributes platformAttributes;

    public AudioRouteConfig(int contentType, int flags, int usage) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
    }

    /** The platform AudioAttributes with the same values. */
    public AudioAttributes toPlatform() {
        if (platformAttributes == null) {
            platformAttributes = new AudioAttributes.Builder()
                    .setContentType(contentType)
                    .setFlags(flags)
                    .setUsage(usage)
                    .build();
        }
        return platformAttributes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AudioRouteConfig)) {
            return false;
        }
        AudioRouteConfig other = (AudioRouteConfig) o;
        return contentType == other.contentType && flags == other.flags && usage == other.usage;
    }

    @Override
    public int hashCode() {
        // Example: contentType 2, flags 0 and usage 1 give (2*31+0)*31+1 = 1923.
        return (contentType * 31 + flags) * 31 + usage;
    }
}
