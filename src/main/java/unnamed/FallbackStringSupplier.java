/*
 * Chains string suppliers so that get returns the first child result that isn't null, or null when
 * the list is empty or every child returns null.
 */
package unnamed;

import java.util.ArrayList;

public final class FallbackStringSupplier implements StringSupplier {
   /**
    * Must be set before get is called, which reads it without a null check; each element is cast
    * to StringSupplier.
    */
   public ArrayList children;

   @Override
   public final String get() {
      ArrayList children = this.children;
      int size = children.size();
      int index = 0;

      // First non-null value of the children wins
      while (index < size) {
         StringSupplier child = (StringSupplier) children.get(index);
         index++;
         String value = child.get();
         if (value != null) {
            return value;
         }
      }

      return null;
   }
}
