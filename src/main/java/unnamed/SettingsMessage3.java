/*
 * A message class holding settings, extras and two list fields, with a registered default instance
 * from which builders are created.
 */
package unnamed;

import java.util.ArrayDeque;

public final class SettingsMessage3 extends GeneratedMessage2 {
   private static final SettingsMessage3 DEFAULT_INSTANCE;
   private int bitField;
   private Settings2 settings;
   private ItemMessage extras;
   private ListField values;
   private ObjectProtoList queue;

   public final void drainTo(ArrayDeque items) {
      ObjectProtoList list = this.queue;
      // If the queue list is not mutable, it is replaced with a mutable copy stored back in the
      // field before the deque and the list are passed to LiteWrapperBase.addAll.
      if (!((MutableProtoList2)list).isMutable) {
         list = GeneratedMessage2.mutableCopy(list);
         this.queue = list;
      }

      LiteWrapperBase.addAll(items, list);
   }

   @Override
   public final Object dynamicMethod(int method, GeneratedMessage2 prevResult) {
      // Ordinal 2 yields a RawMessageInfo over the default instance, 3 a new empty message, 4 a
      // MetadataWrapper around the default instance, and any other value null.
      int ordinal = StringUtils.ordinalOf(method);
      if (ordinal != 2) {
         if (ordinal != 3) {
            if (ordinal != 4) {
               return null;
            }
            return new MetadataWrapper(DEFAULT_INSTANCE);
         }
         return new SettingsMessage3();
      }
      Object[] objects = new Object[]{"", "", "", "", ItemMessage.class, ""};
      GeneratedMessage2 defaultInstance = DEFAULT_INSTANCE;
      return new RawMessageInfo(defaultInstance, "", objects);
   }

   public static MetadataWrapper newBuilder() {
      return (MetadataWrapper)DEFAULT_INSTANCE.createBuilder();
   }

   public final void setSettings(Settings2 value) {
      this.settings = value;
      // Bit value 1 of bitField records that settings was set; the value is stored as given.
      this.bitField |= 1;
   }

   static {
      SettingsMessage3 defaultInstance = new SettingsMessage3();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessage2.registerDefaultInstance(SettingsMessage3.class, defaultInstance);
   }

   public SettingsMessage3() {
      this.values = EmptyList.EMPTY;
      this.queue = EmptyObjectLists.EMPTY;
   }
}
