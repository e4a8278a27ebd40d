/*
 * Returns a list's last element without removing it; an empty list throws NoSuchElementException
 * instead of an index error.
 */
package unnamed;

import java.util.List;
import java.util.NoSuchElementException;

/** Queries on lists. */
public final class ListQueries {
    private ListQueries() {
    }

    public static Object last(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }
}
