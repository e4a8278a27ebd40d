package unnamed;

/** Checks the numbers of enum fields (the report status and other enums of the messages). */
public final class Status2 {
    /** Tells whether a number is a value of the enum. */
    public interface Verifier {
        boolean isInRange(int number);
    }

    // Enum numbers start at 0.
    public static final Verifier VERIFIER = number -> number >= 0;
    public static final Verifier DEFAULT = VERIFIER;

    private Status2() {
    }
}
