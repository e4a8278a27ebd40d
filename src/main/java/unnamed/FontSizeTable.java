/*
 * Maps font-size keywords to FontSize values; the seven absolute keywords share 7, and the two
 * relative ones share 9.
 */
package unnamed;

import java.util.HashMap;

public abstract class FontSizeTable {
   public static final HashMap fontSizes = new HashMap<>(9);

   static {
      fontSizes.put("xx-small", new FontSize(7, 6.94F));
      fontSizes.put("x-small", new FontSize(7, 8.33F));
      fontSizes.put("small", new FontSize(7, 10.0F));
      fontSizes.put("medium", new FontSize(7, 12.0F));
      fontSizes.put("large", new FontSize(7, 14.4F));
      fontSizes.put("x-large", new FontSize(7, 17.3F));
      fontSizes.put("xx-large", new FontSize(7, 20.7F));
      // Absolute sizes grow by about 1.2 per step; for example, 12.0 times 1.2 gives 14.4.
      fontSizes.put("smaller", new FontSize(9, 83.33F));
      fontSizes.put("larger", new FontSize(9, 120.0F));
   }
}
