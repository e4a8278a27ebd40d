package unnamed;

import java.security.GeneralSecurityException;

/**
 * Builds a key from a template, and may throw GeneralSecurityException.
 */
public interface KeyCreator {
  /** Creates a new key from the given template. */
  Config createKey(KeyTemplate template) throws GeneralSecurityException;
}
