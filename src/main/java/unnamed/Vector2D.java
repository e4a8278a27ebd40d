package unnamed;

import java.io.Serializable;

/**
 * The immutable point class represents a value with two elements {@code x} and {@code y} of type {@code double}.
 */
public final class Vector2D implements Serializable, Cloneable {

    /** The coordinate x. */
    public final double x;

    /** The coordinate y. */
    public final double y;

    /**
     * Constructor
     *
     * @param mX coordinate x
     * @param mY coordinate y
     */
    public Vector2D(final double mX, double mY) {
        x = mX;
        y = mY;
    }

    /** Initializes a vector at the origin */
    public Vector2D() {
        x = 0;
        y = 0;
    }

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // this should never happen, because we are cloneable
            throw new InternalError();
        }
    }

    @Override
    public final boolean equals(Object o) {
        try {
            Vector2D m = (Vector2D) o;
            return x == m.x && y == m.y;
        } catch (NullPointerException | ClassCastException e) {
            return false;
        }
    }

    @Override
    public final String toString() {
        return "(" + x + ", " + y + ")";
    }

    @Override
    public final int hashCode() {
        long bits = 31 + (x == 0.0 ? 0 : Double.doubleToLongBits(x));
        bits = bits * 31 + (y == 0.0 ? 0 : Double.doubleToLongBits(y));
        return (int) (bits ^ (bits >> 32));
    }
}
