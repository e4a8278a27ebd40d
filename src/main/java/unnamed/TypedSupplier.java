/*
 * Returns a value chosen by kind. Kind 0 yields the source's stored value cast to ValueHolder; any
 * other kind returns the source itself.
 */
package unnamed;

public final class TypedSupplier implements AdTypeProvider {
  public final byte kind;
  public final ValueSource source;

  public TypedSupplier(ValueSource lazyValueSupplier, byte kind) {
    this.kind = kind;
    this.source = lazyValueSupplier;
  }

  @Override
  public Object get() {
    switch (kind) {
      case 0:
        return (ValueHolder) source.value;
      default:
        return source;
    }
  }
}
