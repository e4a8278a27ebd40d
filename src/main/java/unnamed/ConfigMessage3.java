/*
 * A message object with optional fields whose presence is tracked in bitField, plus a repeated
 * string list; a shared default instance is registered with md6.s when the class loads. Setters
 * store a value and set its bit. u answers generic requests by code after mapping through ew.C:
 * the cached init byte, storing that byte, a me6 built on the default instance, a new empty
 * message, or a mg6 builder.
 */
package unnamed;

import java.util.Objects;

public final class ConfigMessage3 extends md6 {
   /**
    * Bits set by the setters: 1 version, 2 name, 4 settings, 64 limit.
    */
   private int bitField;
   private int version;
   private dg6 settings;
   private fg6 mode;
   private int limit;
   private byte memoizedInit = 2;
   private qd6 extras = nd6.z;
   private td6 items = le6.z;
   private String name = "";
   private int flags;
   private String title = "";
   private static final ConfigMessage3 DEFAULT_INSTANCE = new ConfigMessage3();

   static {
      md6.s(ConfigMessage3.class, DEFAULT_INSTANCE);
   }

   public static mg6 newBuilder() {
      return (mg6)DEFAULT_INSTANCE.o();
   }

   public final void setVersion(int version) {
      this.bitField |= 1;
      this.version = version;
   }

   public final void setName(String name) {
      Objects.requireNonNull(name);
      this.bitField |= 2;
      this.name = name;
   }

   public final void setSettings(dg6 settings) {
      this.settings = settings;
      this.bitField |= 4;
   }

   public final void addItem(String item) {
      Objects.requireNonNull(item);
      td6 list = this.items;
      // an immutable list is first replaced by a mutable copy of twice its size
      if (!((oc6)list).v) {
         int size = list.size();
         list = list.C(size + size);
         this.items = list;
      }

      list.add(item);
   }

   public final void setLimit(int limit) {
      // The value is stored one lower, so setLimit(1) stores 0.
      this.limit = limit - 1;
      this.bitField |= 64;
   }

   @Override
   public final Object u(int method, md6 argument) {
      switch(ew.C(method)) {
      case 0:
         return this.memoizedInit;
      case 1:
         // The byte starts at 2; a null argument stores 0, anything else 1.
         this.memoizedInit = (byte)(argument == null ? 0 : 1);
         return null;
      case 2:
         Object[] objects = new Object[]{"", "", "", "", "", "", "", "", "", of6.m, ""};
         return new me6(DEFAULT_INSTANCE, "", objects);
      case 3:
         return new ConfigMessage3();
      case 4:
         return new mg6(DEFAULT_INSTANCE);
      default:
         return null;
      }
   }

   public final String getName() {
      return this.name;
   }

   public final int getItemsCount() {
      return this.items.size();
   }
}
