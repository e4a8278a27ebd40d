package unnamed;

import java.util.List;

/**
 * The stops of one route row (LocationEntry values), loaded when the row is expanded. entries is
 * null until loaded; stale marks a list that must be loaded again.
 */
public final class RouteCache {

    public List entries;
    public boolean stale;
}
