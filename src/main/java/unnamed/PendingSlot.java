/*
 * Reserves one seek position at a time from a session. matches claims the session's current
 * position when nothing is reserved and lowers the session's lowestPosition to it if needed.
 * getOverrides releases the reservation, clears the callback and returns the session's tracks from
 * the reserved position.
 */
package unnamed;

public final class PendingSlot extends AbstractFilter {
    // A negative value means no position is reserved.
    public long reservedAt;
    public PendingResult pendingCallback;

    @Override
    public final boolean matches(SeekContext context) {
        SeekSession session = (SeekSession) context;
        // A second match while one is held returns false and leaves the session untouched.
        if (reservedAt >= 0) {
            return false;
        }
        long pos = session.position;
        if (pos < session.lowestPosition) session.lowestPosition = pos;
        reservedAt = pos;
        return true;
    }

    @Override
    public final SeekTrack[] getOverrides(SeekContext context) {
        SeekSession session = (SeekSession) context;
        // Without a prior match, the stored -1 is what tracksFrom receives.
        long pos = reservedAt;
        reservedAt = -1;
        pendingCallback = null;
        return session.tracksFrom(pos);
    }
}
