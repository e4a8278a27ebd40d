/*
 * Supplies a shared NONE matcher labelled "CharMatcher.none()"; all other behaviour is inherited
 * from NamedMatcher.
 */
package unnamed;

public final class NoneMatcher extends NamedMatcher {
   public static final NoneMatcher NONE = new NoneMatcher("CharMatcher.none()");

   public NoneMatcher(String description) {
      super(description);
   }
}
