/*
 * Builds a comparison result by chaining steps through three shared instances: ACTIVE while every
 * step so far returned zero, and LESS or GREATER once one did not. A decided chain returns itself,
 * so later comparators never run.
 */
package unnamed;

import java.util.Comparator;

/**
 * Compares in steps: the first step with a non-zero result decides, and later steps are skipped.
 */
public abstract class CompareChain {
    public static CompareChain start(int firstResult) {
        // Only the sign matters; e.g. a comparator returning 42 maps to GREATER, whose result is
        // 1.
        return firstResult == 0 ? ACTIVE : (firstResult < 0 ? LESS : GREATER);
    }

    public abstract CompareChain compareInts(int a, int b);

    public abstract <T> CompareChain compareWith(T a, T b, Comparator<? super T> comparator);

    public abstract int result();

    private static final CompareChain ACTIVE = new CompareChain() {
        @Override
        public CompareChain compareInts(int a, int b) {
            // Each step taken from ACTIVE picks the next state; equal values keep ACTIVE, so
            // result stays 0 when all steps tie.
            return start(Integer.compare(a, b));
        }

        @Override
        public <T> CompareChain compareWith(T a, T b, Comparator<? super T> comparator) {
            return start(comparator.compare(a, b));
        }

        @Override
        public int result() {
            return 0;
        }
    };

    private static final CompareChain LESS = new Decided(-1);
    private static final CompareChain GREATER = new Decided(1);

    private static final class Decided extends CompareChain {
        private final int result;

        Decided(int result) {
            this.result = result;
        }

        @Override
        public CompareChain compareInts(int a, int b) {
            return this;
        }

        @Override
        public <T> CompareChain compareWith(T a, T b, Comparator<? super T> comparator) {
            return this;
        }

        @Override
        public int result() {
            return result;
        }
    }
}
