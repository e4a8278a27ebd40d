package unnamed;

/**
 * Tests whether an object matches.
 */
public interface Matcher2 {
  /**
   * Returns true when the item satisfies this matcher.
   */
  boolean matches(Object item);
}
