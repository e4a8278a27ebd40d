/*
 * Static factory that wraps a seed and a step function in a GeneratedSequence.
 */
package unnamed;

import java.util.function.Function;

/**
 * Builds lazy sequences.
 */
public final class SequenceUtils {
    private SequenceUtils() {
    }

    public static GeneratedSequence generate(Object seed, Function next) {
        return new GeneratedSequence(seed, next);
    }
}
