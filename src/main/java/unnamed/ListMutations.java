/*
 * Removes and returns a list's last element; an empty list throws NoSuchElementException instead
 * of an index error.
 */
package unnamed;

import java.util.List;
import java.util.NoSuchElementException;

/** Changes to lists. */
public final class ListMutations {
    private ListMutations() {
    }

    public static Object removeLast(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.remove(list.size() - 1);
    }
}
