package unnamed;

/**
 * Tells which parameters of a member may be null.
 */
public class NullabilityDetector {
    /**
     * Answers for one member whether its parameter at an index is nullable.
     */
    public interface NullabilityAccessor {
        boolean isNullable(int index);

        static boolean c(boolean[] nullable, int index) {
            return nullable[index];
        }
    }
}
