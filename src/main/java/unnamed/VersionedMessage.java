/*
 * Message type with six int fields, two strings that default to empty and a presence bit field;
 * its default instance is registered with MessageBase when the class loads.
 */
package unnamed;

public final class VersionedMessage extends MessageBase {
   private static final VersionedMessage DEFAULT_INSTANCE = new VersionedMessage();
   private int bitField0;
   private int height;
   private int version;
   private int width;
   private int code;
   private int count;
   private int state;
   private String description = "";
   private String name = "";

   static {
      MessageBase.registerDefault(VersionedMessage.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object dispatchOperation(int operation) {
      // Subtracting one selects the case: 1 gives byte 1, 3 a stub over the default, 4 a new
      // instance, 5 a ValueWrapper of the default, 6 the default; 2 and any other value throw a
      // NullPointerException.
      switch(operation - 1) {
         case 0:
            return (byte) 1;
         case 1:
         default:
            throw null;
         case 2:
            // Of the thirteen entries, the 3rd, 8th, 11th and 13th are verifier objects, so their
            // order must be kept when entries are added.
            return new MessageStub(
               DEFAULT_INSTANCE,
               "",
               new Object[]{
                  "",
                  "",
                  Listener3.ENUM_VERIFIER,
                  "",
                  "",
                  "",
                  "",
                  SubscriptionManager2.KIND_VERIFIER,
                  "",
                  "",
                  Clock.ENUM_VERIFIER,
                  "",
                  SubscriptionManager2.STATE_VERIFIER
               }
            );
         case 3:
            return new VersionedMessage();
         case 4:
            return new ValueWrapper(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
      }
   }
}
