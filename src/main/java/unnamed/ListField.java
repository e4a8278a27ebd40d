package unnamed;

import java.util.List;

/** The list of a repeated message field: modifiable until the message is built. */
public interface ListField<E> extends List<E> {
    boolean isModifiable();

    void makeImmutable();

    /** A modifiable copy with the same elements and room for capacity elements. */
    ListField<E> mutableCopyWithCapacity(int capacity);
}
