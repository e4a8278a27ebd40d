/*
 * Message type holding a header and a payload, whose single default instance is registered with
 * MessageBase when the class loads.
 */
package unnamed;

public final class ConfigMessage6 extends MessageBase {
   private static final ConfigMessage6 DEFAULT_INSTANCE = new ConfigMessage6();
   private int bitField0;
   private ProtoMessage3 header;
   private PayloadMessage payload;

   static {
      MessageBase.registerDefault(ConfigMessage6.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object dispatchOperation(int operation) {
      // Subtracting one maps operation 1 to case 0: 1 gives byte 1, 3 a stub over the default, 4 a
      // new instance, 5 a builder, 6 the default; 2 and any other value throw a
      // NullPointerException.
      switch(operation - 1) {
         case 0:
            return (byte) 1;
         case 1:
         default:
            throw null;
         case 2:
            return new MessageStub(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
         case 3:
            return new ConfigMessage6();
         case 4:
            return new ConfigMessageBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
      }
   }
}
