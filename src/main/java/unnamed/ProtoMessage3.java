/*
 * Message class with a bit field, an item list and a flag, whose single default instance is
 * registered when the class loads. dynamicMethod answers on method minus one: 1 gives byte 1, 3 a
 * message info stub, 4 a new instance, 5 a builder on the default and 6 the default itself.
 */
package unnamed;

public final class ProtoMessage3 extends GeneratedMessageLite {
   private int bitField;
   private ItemList items;
   private boolean enabled;
   private static final ProtoMessage3 DEFAULT_INSTANCE;

   static {
      ProtoMessage3 defaultInstance = new ProtoMessage3();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(ProtoMessage3.class, defaultInstance);
   }

   @Override
   public final Object dynamicMethod(int method) {
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 2:
            return new MessageStub(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
         case 3:
            return new ProtoMessage3();
         case 4:
            return new ProtoBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            // Any other method number, 2 included, throws a NullPointerException.
            throw null;
      }
   }
}
