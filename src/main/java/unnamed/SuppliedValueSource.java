/*
 * Supplies a SuppliedValue each time get is called.
 */
package unnamed;

public interface SuppliedValueSource {
   SuppliedValue get();
}
