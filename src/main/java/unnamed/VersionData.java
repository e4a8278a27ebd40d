/*
 * Holds one version string, set once at construction and never changed.
 */
package unnamed;

/**
 * A version string.
 */
public class VersionData {
    public final String version;

    public VersionData(String version) {
        this.version = version;
    }
}
