package unnamed;

import java.util.HashMap;

/**
 * Pending work by key; an entry is removed once its task has completed.
 */
public final class PendingMap extends HashMap<Object, Object> {
}
