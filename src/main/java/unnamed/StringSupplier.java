package unnamed;

/** Supplies a string, or null (see FallbackStringSupplier). */
public interface StringSupplier {
    String get();
}
