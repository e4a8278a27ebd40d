package unnamed;

/** Base of the patterns (see RegexPattern). */
public abstract class AbstractMatcher {
    public final int flags;

    public AbstractMatcher(int flags) {
        this.flags = flags;
    }
}
