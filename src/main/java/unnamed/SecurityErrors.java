package unnamed;

import java.security.GeneralSecurityException;

/**
 * Throws GeneralSecurityException with the given message from code that does not declare it;
 * the methods never return normally.
 */
public final class SecurityErrors {
    private SecurityErrors() {
    }

    public static void fail(String message) {
        SecurityErrors.<RuntimeException>sneakyThrow(new GeneralSecurityException(message));
    }

    public static void raise(String message) {
        SecurityErrors.<RuntimeException>sneakyThrow(new GeneralSecurityException(message));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
