/*
 * Wraps MediaType.parse two ways: parse lets a malformed string throw, while parseOrNull turns the
 * IllegalArgumentException into null.
 */
package unnamed;

/** Factory of {@link MediaType} values (MediaType.Companion). */
public final class Text {

    public MediaType parse(String string) {
        return MediaType.parse(string);
    }

    public MediaType parseOrNull(String string) {
        try {
            return MediaType.parse(string);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
