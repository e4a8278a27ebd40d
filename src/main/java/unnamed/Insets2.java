/*
 * Immutable four-sided pixel insets, built only through of, which shares one zero instance. union
 * combines two insets side by side, and e and fromPlatform convert to and from
 * android.graphics.Insets.
 */
package unnamed;

import android.graphics.Insets;

/** Insets of the four sides in pixels (immutable). */
public final class Insets2 {
    public static final Insets2 EMPTY = new Insets2(0, 0, 0, 0);
    public static final Insets2 NONE = EMPTY;

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    private Insets2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static Insets2 of(int left, int top, int right, int bottom) {
        // All-zero insets always return the shared EMPTY (also NONE), so no new object is made for
        // them.
        if (left == 0 && top == 0 && right == 0 && bottom == 0) return EMPTY;
        return new Insets2(left, top, right, bottom);
    }

    /** The larger value of each side. */
    public static Insets2 union(Insets2 a, Insets2 b) {
        // Example: (10, 0, 5, 0) and (0, 20, 8, 0) give (10, 20, 8, 0).
        return of(Math.max(a.left, b.left), Math.max(a.top, b.top), Math.max(a.right, b.right), Math.max(a.bottom, b.bottom));
    }

    /** The platform insets (API 29 and above). */
    public Insets e() {
        // android.graphics.Insets exists from API 29, so callers must check the level before
        // calling.
        return Insets.of(left, top, right, bottom);
    }

    public static Insets2 fromPlatform(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Insets2)) return false;
        Insets2 other = (Insets2) o;
        return left == other.left && top == other.top && right == other.right && bottom == other.bottom;
    }

    @Override
    public int hashCode() {
        // Combines the sides in the same fields equals compares, so equal insets hash alike.
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }

    @Override
    public String toString() {
        return "Insets{left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + '}';
    }
}
