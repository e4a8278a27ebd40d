/*
 * INSTANCE and EMPTY are the same object, created not mutable. mutableCopyWithCapacity copies the
 * elements into a fresh ArrayList and flags the copy mutable. Each mutator calls the inherited
 * ensureIsMutable first, then bumps modCount before delegating to the backing list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.RandomAccess;

/**
 * The array-backed list of a repeated field. INSTANCE (also EMPTY) is the shared empty,
 * unmodifiable list that new messages start with; mutableCopyWithCapacity gives a list to add to.
 */
public final class EmptyList<E> extends MutableProtoList2<E> implements RandomAccess {
    /**
     * Created with isMutable false, so its mutators go through ensureIsMutable.
     */
    public static final EmptyList INSTANCE = new EmptyList(new ArrayList(0), false);
    public static final EmptyList EMPTY = INSTANCE;

    private final ArrayList<E> elements;

    private EmptyList(ArrayList<E> elements, boolean isMutable) {
        super(isMutable);
        this.elements = elements;
    }

    @Override
    public EmptyList<E> mutableCopyWithCapacity(int capacity) {
        // The capacity must hold the current elements; asking for 2 when size is 3 throws.
        if (capacity < size()) {
            throw new IllegalArgumentException();
        }
        ArrayList<E> copy = new ArrayList<>(capacity);
        copy.addAll(elements);
        return new EmptyList<>(copy, true);
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public E set(int index, E element) {
        ensureIsMutable();
        // modCount is raised on each change, before the backing list is touched.
        modCount++;
        return elements.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        ensureIsMutable();
        modCount++;
        elements.add(index, element);
    }

    @Override
    public E remove(int index) {
        ensureIsMutable();
        modCount++;
        return elements.remove(index);
    }
}
