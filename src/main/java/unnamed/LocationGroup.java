package unnamed;

/**
 * A group of stops in a route list: a route of one company. colorName is the group key
 * ("COMPANY/route/bound"; the part before the first '/' names the company colour), label the
 * route number shown, title the route's destination text, and flagged marks special departures.
 */
public class LocationGroup {

    public final CharSequence colorName;
    public final String label;
    public final CharSequence title;
    public final boolean flagged;

    public LocationGroup(CharSequence colorName, String label, CharSequence title, boolean flagged) {
        this.colorName = colorName;
        this.label = label;
        this.title = title;
        this.flagged = flagged;
    }
}
