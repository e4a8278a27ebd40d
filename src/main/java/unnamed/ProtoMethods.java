package unnamed;

/** The method codes of GeneratedMessage2.dynamicMethod. */
public final class ProtoMethods {
    private ProtoMethods() {
    }

    /** The 0-based index of a method code (GET_MEMOIZED_IS_INITIALIZED is 1, so index 0). */
    public static int toIndex(int method) {
        return method - 1;
    }
}
