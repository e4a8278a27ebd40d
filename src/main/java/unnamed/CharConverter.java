/*
 * Turns an int into a one-character String, keeping only its low 16 bits as the char.
 */
package unnamed;

import java.util.function.IntFunction;

public final class CharConverter implements IntFunction {
   @Override
   public final Object apply(int value) {
      return String.valueOf((char)value);
   }
}
