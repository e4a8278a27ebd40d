/*
 * Immutable list backed by the first length slots of an array that may be longer. The array is
 * handed out for bulk access and is not modified here.
 */
package unnamed;

import java.util.Objects;

public final class RegularImmutableList extends ImmutableList {
  public static final RegularImmutableList EMPTY = new RegularImmutableList(new Object[0], 0);

  public final transient Object[] elements;
  public final transient int length;

  public RegularImmutableList(Object[] elements, int length) {
    this.elements = elements;
    this.length = length;
  }

  @Override
  public Object[] internalArray() {
    return elements;
  }

  @Override
  public int internalLength() {
    return length;
  }

  @Override
  public boolean isPartial() {
    return false;
  }

  @Override
  public int copyIntoArray(Object[] dst) {
    // dst must hold at least length slots from index 0.
    System.arraycopy(elements, 0, dst, 0, length);
    return length;
  }

  @Override
  public Object get(int index) {
    // Rejects indices outside 0..length − 1, and also rejects null elements.
    Preconditions2.checkElementIndex(index, length);
    Object element = elements[index];
    Objects.requireNonNull(element);
    return element;
  }

  @Override
  public int size() {
    return length;
  }
}
