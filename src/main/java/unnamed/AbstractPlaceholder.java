/*
 * Declares an abstract subclass of ThreadUtils that adds no members of its own.
 */
package unnamed;

public abstract class AbstractPlaceholder extends ThreadUtils {
}
