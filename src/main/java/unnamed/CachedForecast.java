package unnamed;

/**
 * A cached weather result: what it was fetched for (first: the location, or the fetch time) and
 * what was fetched (second: a forecast, a forecast list or a location).
 */
public final class CachedForecast {

    public final Object first;
    public final Object second;

    public CachedForecast(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
