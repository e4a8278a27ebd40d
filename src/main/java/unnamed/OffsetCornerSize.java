/*
 * Adds a fixed offset to another corner size and never goes below zero. Nested offsets are folded
 * into one wrapper, so equality and hashing compare the base size and the total offset.
 */
package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Objects;

public final class OffsetCornerSize implements CornerSize {

    public final float offset;
    public final CornerSize wrapped;

    public OffsetCornerSize(float offset, CornerSize other) {
        // Collapse nested offsets into a single wrapper.
        while (other instanceof OffsetCornerSize) {
            offset += ((OffsetCornerSize) other).offset;
            other = ((OffsetCornerSize) other).wrapped;
        }
        this.wrapped = other;
        this.offset = offset;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        // A base of 4 with offset -6 gives max(0, -2) = 0.
        return Math.max(0, wrapped.getCornerSize(bounds) + offset);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OffsetCornerSize)) {
            return false;
        }
        OffsetCornerSize that = (OffsetCornerSize) o;
        return wrapped.equals(that.wrapped) && offset == that.offset;
    }

    @Override
    public int hashCode() {
        return Objects.hash(wrapped, offset);
    }
}
