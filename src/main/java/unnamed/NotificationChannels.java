package unnamed;

/** Shared markers of the state holders. */
public final class NotificationChannels {
    // Stored in place of null
    public static final Sentinel INSTANCE = new Sentinel("NULL");

    private NotificationChannels() {
    }
}
