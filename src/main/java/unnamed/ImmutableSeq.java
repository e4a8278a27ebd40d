package unnamed;

import java.util.AbstractList;

/** Base of the immutable, array-backed sequences. */
public abstract class ImmutableSeq<E> extends AbstractList<E> {
    public static final SeqMarker MARKER = new SeqMarker();
}
