package unnamed;

/** Checks and adds HTTP header lines. */
public final class HeaderUtils {

    private HeaderUtils() {
    }

    /** A header name must be non-empty printable ASCII without spaces. */
    public static void checkName(String name) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c <= ' ' || c >= 127) {
                throw new IllegalArgumentException(String.format("Unexpected char %#04x at %d in header name: %s", (int) c, i, name));
            }
        }
    }

    /** A header value may hold tabs and printable ASCII only. */
    public static void checkValue(String value, String name) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c != '\t' && (c < ' ' || c >= 127)) {
                throw new IllegalArgumentException(String.format("Unexpected char %#04x at %d in %s value", (int) c, i, name));
            }
        }
    }

    public static Headers add(Headers headers, String name, String value) {
        checkName(name);
        checkValue(value, name);
        return headers.add(name, value);
    }

    /** Adds a line without checking it. */
    public static Headers addLenient(Headers headers, String name, String value) {
        return headers.add(name, value);
    }
}
