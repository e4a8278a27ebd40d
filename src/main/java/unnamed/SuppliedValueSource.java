package unnamed;

public interface ValueSupplier {
   SuppliedValue get();
}
