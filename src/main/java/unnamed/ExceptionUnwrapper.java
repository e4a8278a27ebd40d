package unnamed;

/** Turns a deferred exception into a value or rethrows it. */
public interface ExceptionUnwrapper {
    Object unwrap(DeferredException exception);
}
