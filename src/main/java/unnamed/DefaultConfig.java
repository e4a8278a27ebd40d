/*
 * Holds a label and two ints, with a default instance registered through md6.s. u serves only
 * mapped codes 2, 3 and 4 (me6 on the default instance, new instance, gh6 builder) and returns
 * null otherwise.
 */
package unnamed;

public final class DefaultConfig extends md6 {
   private String label = "";
   private int pollIntervalMs;
   private int maxRetries;
   private int bitField;
   private static final DefaultConfig DEFAULT_INSTANCE = new DefaultConfig();

   static {
      md6.s(DefaultConfig.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object u(int method, md6 argument) {
      switch(ew.C(method)) {
      case 2:
         Object[] objects = new Object[]{"", "", "", of6.x, ""};
         return new me6(DEFAULT_INSTANCE, "", objects);
      case 3:
         return new DefaultConfig();
      case 4:
         return new gh6(DEFAULT_INSTANCE);
      default:
         return null;
      }
   }
}
