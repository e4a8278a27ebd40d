/*
 * Holds a message with an id, a label and a byte blob, with one bit of bitField per field marking
 * it present, and registers a single shared default instance with GeneratedMessage2 when the class
 * loads. The has-methods read those bits, and newMessage answers operation numbers with metadata,
 * fresh instances or a builder seeded from the default instance.
 */
package unnamed;

public final class ConfigMessage2 extends GeneratedMessage2 {
   private static final ConfigMessage2 DEFAULT_INSTANCE;
   /**
    * Presence bits: 1 for id, 2 for label, 4 for data; hasId, hasLabel and hasData each test one
    * of them.
    */
   private int bitField;
   private long id_;
   /**
    * Starts as an empty label and an empty blob, so the getters return these values until the
    * fields are assigned.
    */
   private String label_ = "";
   private ByteBlob data_ = ByteBlob.EMPTY;

   static {
      ConfigMessage2 defaultInstance = new ConfigMessage2();
      DEFAULT_INSTANCE = defaultInstance;
      // Registration runs in the static initializer, so the default instance is in place as soon
      // as the class is loaded.
      GeneratedMessage2.registerDefaultInstance(ConfigMessage2.class, defaultInstance);
   }

   public static ConfigMessage2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public final ByteBlob getData() {
      return this.data_;
   }

   public final long getId() {
      return this.id_;
   }

   public final String getLabel() {
      return this.label_;
   }

   public final boolean hasData() {
      boolean present;
      if ((this.bitField & 4) != 0) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final boolean hasId() {
      boolean present;
      if ((this.bitField & 1) != 0) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final boolean hasLabel() {
      boolean present;
      if ((this.bitField & 2) != 0) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   @Override
   public final Object newMessage(int method, GeneratedMessage2 message) {
      // The raw method number goes through IndexUtils.toOrdinal first; ordinal 1 and any unlisted
      // ordinal both return null.
      switch (IndexUtils.toOrdinal(method)) {
         case 1:
         default:
            return null;
         case 2:
            Object[] objects = new Object[]{"", "", "", ""};
            RawMessageInfo info = new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            return info;
         case 3:
            return new ConfigMessage2();
         case 4:
            return new DefaultInstanceBuilder(DEFAULT_INSTANCE);
      }
   }
}
