/*
 * Holds an event message with an optional schedule, an extra message and a payload that carries
 * one of several case types at a time, with the active case recorded in payloadCase. The static
 * setters write the payload and its case number together, so setting one case replaces any earlier
 * one, while setSchedule marks bit 1 of bitField instead. dispatch answers operation numbers with
 * a byte, metadata, new instances, a builder or the default instance registered at class load.
 */
package unnamed;

public final class EventMessage2 extends GeneratedMessage3 {
   private static final EventMessage2 DEFAULT_INSTANCE;
   private int bitField;
   private ExtraMessage extra;
   private ScheduleMessage schedule;
   /**
    * 0 means no payload; the setters below store 2, 3, 4, 7 or 8.
    */
   private int payloadCase = 0;
   private Object payload;

   static {
      EventMessage2 defaultInstance = new EventMessage2();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessage3.registerDefaultInstance(EventMessage2.class, defaultInstance);
   }

   public static EventMessage2Builder newBuilder() {
      EventMessage2 defaultInstance = DEFAULT_INSTANCE;
      return (EventMessage2Builder)defaultInstance.createBuilder();
   }

   public static void setCase7Payload(EventMessage2 message, Case7Payload value) {
      // getClass() throws NullPointerException on a null value before any field is changed.
      value.getClass();
      message.payload = value;
      message.payloadCase = 7;
   }

   public static void setCase4Payload(EventMessage2 message, Case4Payload value) {
      message.payload = value;
      message.payloadCase = 4;
   }

   public static void setCase3Payload(EventMessage2 message, Case3Payload value) {
      message.payload = value;
      message.payloadCase = 3;
   }

   public static void setSchedule(EventMessage2 message, ScheduleMessage value) {
      // A null schedule throws NullPointerException here, before bit 1 is set.
      value.getClass();
      message.schedule = value;
      message.bitField |= 1;
   }

   public static void setCase2Payload(EventMessage2 message, Case2Payload value) {
      message.payload = value;
      message.payloadCase = 2;
   }

   public static void setCase8Payload(EventMessage2 message, Case8Payload value) {
      message.payload = value;
      message.payloadCase = 8;
   }

   @Override
   public final Object dispatch(int method) {
      // Operation numbers start at 1, so subtracting 1 maps them onto the cases below; for
      // example, method 1 returns the byte 1.
      switch (method - 1) {
         case 0:
            return (byte)1;
         case 1:
         default:
            // Operation 2 and any number outside 1 to 6 throw NullPointerException.
            throw null;
         case 2:
            // The object array lists the payload case classes in order, from Case2Payload to
            // Case8Payload, mixed with strings.
            MessageInfoTable info = new MessageInfoTable(
               DEFAULT_INSTANCE,
               "",
               new Object[]{"", "", "", "", Case2Payload.class, Case3Payload.class, Case4Payload.class, Case5Payload.class, "", Case7Payload.class, Case8Payload.class}
            );
            return info;
         case 3:
            return new EventMessage2();
         case 4:
            // Builders start from the shared default instance, not from a new message.
            return new EventMessage2Builder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
      }
   }
}
