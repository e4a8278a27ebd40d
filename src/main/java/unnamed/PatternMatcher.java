package unnamed;

import java.util.regex.Matcher;

/** A matcher over one input; a() finds the next match. */
public final class PatternMatcher {
    private final Matcher matcher;

    public PatternMatcher(Matcher matcher) {
        this.matcher = matcher;
    }

    public boolean a() {
        return matcher.find();
    }

    public String group() {
        return matcher.group();
    }
}
