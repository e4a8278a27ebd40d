package unnamed;

/**
 * Shared marker symbols and tuning values for the coroutine semaphore.
 */
public abstract class SemaphoreConstants {
    // can be set through the named system property
    public static final int maxSpinCycles = BaseConfig.readSystemProperty(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");

    /**
     * Markers for the states a semaphore cell can hold, all created with the same byte argument.
     */
    public static final Symbol permit = new Symbol("PERMIT", (byte) 4);
    public static final Symbol taken = new Symbol("TAKEN", (byte) 4);
    public static final Symbol broken = new Symbol("BROKEN", (byte) 4);
    public static final Symbol cancelled = new Symbol("CANCELLED", (byte) 4);

    // can be set through the named system property
    public static final int segmentSize = BaseConfig.readSystemProperty(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
}
