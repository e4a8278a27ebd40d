/*
 * Hands out 1, 2, 3 and so on from an atomic counter, so concurrent callers each get a distinct
 * value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Gives increasing numbers, starting at 1.
 */
public final class SequenceProvider {
    public final byte kind;
    private final AtomicLong next = new AtomicLong();

    public SequenceProvider(byte kind) {
        this.kind = kind;
    }

    public long nextValue() {
        return next.incrementAndGet();
    }
}
