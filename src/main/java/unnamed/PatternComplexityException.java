package unnamed;

/** Thrown when matching a pattern runs out of memory or stack. */
public class PatternComplexityException extends RuntimeException {
    public PatternComplexityException(String message) {
        super(message);
    }
}
