/*
 * Holds a one-way mutability flag for list fields. makeImmutable clears it and no method here sets
 * it back, so once a subclass calls ensureIsMutable before a change, that change throws.
 */
package unnamed;

import java.util.AbstractList;

/** A ListField that refuses changes once isMutable is cleared by makeImmutable. */
public abstract class MutableProtoList2<E> extends AbstractList<E> implements ListField<E> {
    public boolean isMutable;

    protected MutableProtoList2(boolean isMutable) {
        this.isMutable = isMutable;
    }

    @Override
    public boolean isModifiable() {
        return isMutable;
    }

    @Override
    public final void makeImmutable() {
        isMutable = false;
    }

    protected final void ensureIsMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
