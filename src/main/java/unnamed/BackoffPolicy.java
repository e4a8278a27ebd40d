package unnamed;

/** How the retry delay grows with the attempt number. */
public enum BackoffPolicy {
    EXPONENTIAL,
    LINEAR
}
