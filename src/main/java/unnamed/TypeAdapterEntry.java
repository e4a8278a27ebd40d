/*
 * Immutable pairing of a class with its converter; the constructor takes the type first.
 */
package unnamed;

public final class TypeAdapterEntry {
  public final TypeConverter adapter;
  public final Class type;

  public TypeAdapterEntry(final Class type, final TypeConverter adapter) {
    this.adapter = adapter;
    this.type = type;
  }
}
