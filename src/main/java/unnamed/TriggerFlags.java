package unnamed;

/**
 * Makes sure the trigger flags are initialised before one is read.
 */
public final class TriggerFlags {
    private static volatile boolean loaded;

    private TriggerFlags() {
    }

    public static void load() {
        if (!loaded) {
            // reading a flag initialises the Keys holder
            loaded = Keys.triggersEnabled.name != null;
        }
    }
}
