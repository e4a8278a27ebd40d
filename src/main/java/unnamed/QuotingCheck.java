package unnamed;

/** Whether a string must be quoted to stay a plain string when written. */
public interface QuotingCheck {
    boolean needsQuoting(String value);
}
