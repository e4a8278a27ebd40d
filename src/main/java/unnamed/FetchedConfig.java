package unnamed;

/**
 * A configuration fetched from the server: its content hash and details (with the timestamp of
 * the configuration, -2 when unknown).
 */
public class FetchedConfig {
    public final String hash;
    public final Details details;

    public FetchedConfig(String hash, Details details) {
        this.hash = hash;
        this.details = details;
    }

    public boolean hasHash() {
        return hash != null;
    }

    public String getHash() {
        return hash == null ? "" : hash;
    }

    public boolean hasDetails() {
        return details != null;
    }

    public Details getDetails() {
        return details;
    }

    /**
     * The details of a configuration.
     */
    public static final class Details {
        public final Long timestamp;

        public Details(Long timestamp) {
            this.timestamp = timestamp;
        }

        public boolean hasTimestamp() {
            return timestamp != null;
        }

        public long getTimestamp() {
            return timestamp == null ? 0L : timestamp;
        }
    }
}
