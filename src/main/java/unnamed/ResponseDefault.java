package unnamed;

import java.util.AbstractList;

/**
 * The empty answer of a billing query: a list with no items.
 */
public final class ResponseDefault extends AbstractList<Object> {
    public static final ResponseDefault DEFAULT = new ResponseDefault();

    private ResponseDefault() {}

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
    }

    @Override
    public int size() {
        return 0;
    }
}
