package unnamed;

/**
 * Shared services of the measurement client.
 */
public final class ServiceHub {
    public EventLog eventLog;

    public ServiceHub(EventLog eventLog) {
        this.eventLog = eventLog;
    }

    /**
     * A component that is read before it was set up is an error.
     */
    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
