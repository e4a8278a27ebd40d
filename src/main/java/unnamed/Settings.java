package unnamed;

/**
 * Settings of the ad services, by kind.
 */
public final class Settings {
    public final byte kind;

    public Settings(byte kind) {
        this.kind = kind;
    }
}
