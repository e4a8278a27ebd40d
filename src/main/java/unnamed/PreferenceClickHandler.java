package unnamed;

/**
 * The action of the usage-access prompt: open the system's usage access settings.
 */
public interface PreferenceClickHandler {
    void openUsageSettings();
}
