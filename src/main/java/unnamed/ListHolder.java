package unnamed;

/** Holds the source a list matcher was made from. */
public final class ListHolder {
    public final ListSource source;

    public ListHolder(ListSource source) {
        this.source = source;
    }

    /** The source of a list: the object it wraps. */
    public static final class ListSource {
        public final Object inner;

        public ListSource(Object inner) {
            this.inner = inner;
        }
    }
}
