package unnamed;

/**
 * Runs numbered attempts; a posted task starts the next one.
 */
public interface AttemptRunner {
    void runAttempt(int attempt);
}
