/*
 * Keeps an unmodifiable view of a list and prints its joined items inside square brackets.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public final class CommaSeparatedList {
    public static final Pattern SEPARATOR_PATTERN = Pattern.compile("\\s*,\\s*");
    public final List items;

    public CommaSeparatedList(ArrayList items) {
        // This is a view, not a copy: later changes to the passed list show through.
        this.items = Collections.unmodifiableList(items);
    }

    @Override
    public final String toString() {
        String joined = DrawableLoader.join(",", "", this.items);
        return "[" + joined + "]";
    }
}
