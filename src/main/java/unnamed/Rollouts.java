package unnamed;

/**
 * Server-side rollouts; each is off until set.
 */
public final class Rollouts {
    public static final ConfigFlag backgroundDispatch =
            ConfigFlag.booleanFlag("rollouts:background_dispatch", false);

    private Rollouts() {}
}
