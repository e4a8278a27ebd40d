package unnamed;

/** A character matcher named by its description. */
public abstract class NamedMatcher {
    public final String description;

    public NamedMatcher(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
