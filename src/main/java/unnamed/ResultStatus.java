package unnamed;

/**
 * How a ping ended.
 */
public enum ResultStatus {
    SUCCESS,
    RETRIABLE_FAILURE,
    PERMANENT_FAILURE,
    BUFFERED
}
