/*
 * Predicate over Item; true means the item matches.
 */
package unnamed;

public interface ItemFilter {
    boolean matches(Item item);
}
