package unnamed;

/**
 * A library name and its version (or other value) reported with the app's components.
 */
public final class VersionEntry {
    public final String name;
    public final String version;

    public VersionEntry(String name, String version) {
        if (name == null) {
            throw new NullPointerException("Null libraryName");
        }
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.name = name;
        this.version = version;
    }
}
