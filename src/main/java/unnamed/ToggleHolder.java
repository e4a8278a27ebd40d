package unnamed;

/** Holds settings that a click enables. */
public final class ToggleHolder {
    public final Settings settings = new Settings();

    public static final class Settings {
        public boolean enabled;
    }
}
