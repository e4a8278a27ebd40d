/*
 * Read-only list helpers and a shared empty ResponseStatus.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unmodifiable list helpers.
 */
public final class ImmutableLists {
    public static final ResponseStatus EMPTY_STATUS = new ResponseStatus(Collections.emptyList());

    private ImmutableLists() {}

    /**
     * The elements are copied first, so later changes to the source do not show in the result.
     */
    public static List copyOf(List list) {
        return Collections.unmodifiableList(new ArrayList(list));
    }
}
