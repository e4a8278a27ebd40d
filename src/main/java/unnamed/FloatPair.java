/*
 * Mutable holder for two float offsets, both starting at zero.
 */
package unnamed;

public final class FloatPair {
    public float offsetX;
    public float offsetY;

    public FloatPair() {
    }

    public FloatPair(int ignored) {
    }
}
