package unnamed;

/** Checks of the results a continuation is resumed with. */
public final class ResultChecks {
    private ResultChecks() {
    }

    /** Throws the cause when the result is an ExecutionFailure; other results pass. */
    public static void throwIfFailure(Object result) {
        if (result instanceof ExecutionFailure) {
            ResultChecks.<RuntimeException>sneakyThrow(((ExecutionFailure) result).cause);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
