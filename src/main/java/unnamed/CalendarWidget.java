package unnamed;

import java.util.List;

/**
 * Cache of the calendar events shown by the calendar source; cleared when the calendar provider
 * reports a change, so the next refresh queries it again.
 */
public final class CalendarWidget {
    public static volatile List cachedEvents;

    private CalendarWidget() {
    }
}
