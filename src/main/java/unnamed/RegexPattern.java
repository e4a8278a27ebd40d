/*
 * Wraps a compiled regex Pattern as a serializable matcher printed as its source.
 */
package unnamed;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class RegexPattern extends AbstractMatcher implements Serializable {
    public final Pattern pattern;

    public RegexPattern(Pattern pattern) {
        super(0);
        // Rejects a null pattern with NullPointerException before storing it.
        pattern.getClass();
        this.pattern = pattern;
    }

    @Override
    public final String toString() {
        return this.pattern.toString();
    }
}
