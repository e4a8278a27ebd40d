package unnamed;

/**
 * An immutable triple. Some callers read the parts under their own names: label, bitmap and
 * value are first, alpha is second, threshold, rect and x are third.
 */
public final class OutlineColors {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object label;
    public final Object bitmap;
    public final Object value;
    public final Object alpha;
    public final Object threshold;
    public final Object rect;
    public final Object x;

    public OutlineColors(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.label = first;
        this.bitmap = first;
        this.value = first;
        this.alpha = second;
        this.threshold = third;
        this.rect = third;
        this.x = third;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof OutlineColors)) {
            return false;
        }
        OutlineColors o = (OutlineColors) other;
        return java.util.Objects.equals(first, o.first) && java.util.Objects.equals(second, o.second) && java.util.Objects.equals(third, o.third);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(first, second, third);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ", " + third + ")";
    }
}
