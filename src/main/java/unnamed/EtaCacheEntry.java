package unnamed;

import java.util.List;

/** Arrival times fetched for one nearby-stop row: ZonedDateTime values and when they came. */
public final class EtaCacheEntry {

    public List arrivals;
    public long fetchedAt;
}
