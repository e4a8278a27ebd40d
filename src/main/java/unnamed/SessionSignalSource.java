package unnamed;

import java.util.UUID;

/**
 * Signal: an id that stays the same for the life of this process.
 */
public final class SessionSignalSource implements SignalSource {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    @Override
    public PendingResult load() {
        return BundleSignals.of("session_id", SESSION_ID);
    }
}
