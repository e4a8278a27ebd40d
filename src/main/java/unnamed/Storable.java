package unnamed;

import java.util.Locale;

/** The Cache-Control directives of a request or response. -1 means a value is absent. */
public final class Storable {
    public static final int DEFAULT_VALUE = -1;

    public boolean noCache;
    public boolean noStore;
    public boolean mustRevalidate;
    public int maxAge = DEFAULT_VALUE;

    /** Reads Cache-Control, and Pragma: no-cache, from the header fields. */
    public static Storable parse(ResponseData headers) {
        Storable result = new Storable();
        // Null headers give all flags false and maxAge -1.
        if (headers == null) {
            return result;
        }
        for (int i = 0; i < headers.size(); i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            if (!"Cache-Control".equalsIgnoreCase(name) && !"Pragma".equalsIgnoreCase(name)) {
                continue;
            }
            // Directives are matched in lower case; unknown ones are ignored.
            for (String part : value.split(",")) {
                String directive = part.trim().toLowerCase(Locale.US);
                if (directive.equals("no-cache")) {
                    result.noCache = true;
                } else if (directive.equals("no-store")) {
                    result.noStore = true;
                } else if (directive.equals("must-revalidate")) {
                    result.mustRevalidate = true;
                } else if (directive.startsWith("max-age=")) {
                    try {
                        // Quotes are removed before parsing, so max-age="60" gives 60; a later
                        // max-age overrides an earlier one.
                        result.maxAge = Integer.parseInt(directive.substring(8).replace("\"", ""));
                    } catch (NumberFormatException e) {
                        // An unparsable value resets maxAge to absent.
                        result.maxAge = DEFAULT_VALUE;
                    }
                }
            }
        }
        return result;
    }
}
