/*
 * Implements q93 with fixed results: a() returns Long.MIN_VALUE + 1, d() returns true, and b(j)
 * pairs one r93 built from j and 0 with itself.
 */
package unnamed;

public final class UnseekableSeekMap implements q93 {
    @Override
    public final long a() {
        return -9223372036854775807L;
    }

    @Override
    public final p93 b(long j) {
        r93 seekPoint = new r93(j, 0L);
        return new p93(seekPoint, seekPoint);
    }

    @Override
    public final boolean d() {
        return true;
    }
}
