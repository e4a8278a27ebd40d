/*
 * Protobuf-lite style message holding a repeated item list and scalar fields whose presence is
 * tracked in bitField. A default instance is built and registered with PlaybackHost when the class
 * loads. newBuilder and dynamicMethod hand out builders, fresh instances or that default instance
 * on request. The item list starts as a shared empty list and is swapped for a mutable copy on the
 * first add.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class DeviceSignalsProto extends PlaybackHost {
   private static final DeviceSignalsProto DEFAULT_INSTANCE;
   /**
    * Presence bits are 1 name, 2 value, 4 timestamp, 8 scale and 16 weight; each setter shown sets
    * its bit and each clear method masks it off.
    */
   private int bitField;
   private ProtoList items;
   private long timestamp;
   private String name;
   private String value;
   private float scale;
   private double weight;

   static {
      DeviceSignalsProto instance = new DeviceSignalsProto();
      DEFAULT_INSTANCE = instance;
      PlaybackHost.registerDefaultInstance(DeviceSignalsProto.class, instance);
   }

   public DeviceSignalsProto() {
      this.name = "";
      this.value = "";
      this.items = EmptyProtoList.EMPTY;
   }

   public static SettingsWriter newBuilder() {
      return (SettingsWriter)DEFAULT_INSTANCE.createBuilder();
   }

   public final void addAllItems(ArrayList values) {
      ProtoList list = this.items;
      if (!((MutableProtoList)list).isMutable) {
         int size = list.size();
         // The copy gets twice the current size as capacity, e.g. 3 items give room for 6; the
         // field is replaced so later adds reuse it while it stays mutable.
         list = list.mutableCopyWithCapacity(size + size);
         this.items = list;
      }

      ProtoWrapperBase.addAll(values, list);
   }

   public final void addItems(DeviceSignalsProto item) {
      ProtoList list = this.items;
      if (!((MutableProtoList)list).isMutable) {
         int size = list.size();
         list = list.mutableCopyWithCapacity(size + size);
         this.items = list;
      }

      list.add(item);
   }

   public final void clearItems() {
      this.items = EmptyProtoList.EMPTY;
   }

   public final void clearTimestamp() {
      // -5 is ~4, so only the timestamp bit is cleared; likewise -3 and -17 below clear only the
      // value and weight bits.
      this.bitField &= -5;
      this.timestamp = 0L;
   }

   public final void clearValue() {
      this.bitField &= -3;
      this.value = DEFAULT_INSTANCE.value;
   }

   public final void clearWeight() {
      this.bitField &= -17;
      this.weight = 0.0D;
   }

   @Override
   public final Object dynamicMethod(int method) {
      Object result;
      // Dispatches on method - 1: 0 returns 1 as a byte, 2 the message info built from the default
      // instance, 3 a new message, 4 a new builder and 5 the default instance; 1 and anything else
      // throw.
      switch(method - 1) {
      case 0:
         result = (byte)1;
         return result;
      case 1:
      default:
         throw null;
      case 2:
         Object[] objects = new Object[8];
         objects[0] = "";
         objects[1] = "";
         objects[2] = "";
         objects[3] = "";
         objects[4] = "";
         objects[5] = "";
         objects[6] = "";
         objects[7] = DeviceSignalsProto.class;
         result = DEFAULT_INSTANCE;
         return new ProtoInfo((PlaybackHost)result, "", objects);
      case 3:
         return new DeviceSignalsProto();
      case 4:
         return new SettingsWriter(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      }
   }

   public final List getItemsList() {
      return this.items;
   }

   public final String getName() {
      return this.name;
   }

   public final float getScale() {
      return this.scale;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public final String getValue() {
      return this.value;
   }

   public final double getWeight() {
      return this.weight;
   }

   public final void setName(String name) {
      // getClass makes a null name throw NullPointerException before the presence bit or the field
      // changes.
      name.getClass();
      this.bitField |= 1;
      this.name = name;
   }

   public final void setTimestamp(long timestamp) {
      this.bitField |= 4;
      this.timestamp = timestamp;
   }

   public final void setValue(String value) {
      value.getClass();
      this.bitField |= 2;
      this.value = value;
   }

   public final void setWeight(double weight) {
      this.bitField |= 16;
      this.weight = weight;
   }

   public final boolean hasName() {
      boolean result;
      // Each has method tests only its own bit, so a field set through its setter reports present
      // even when the value equals the default.
      if ((this.bitField & 1) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean hasScale() {
      boolean result;
      if ((this.bitField & 8) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean hasTimestamp() {
      boolean result;
      if ((this.bitField & 4) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean hasValue() {
      boolean result;
      if ((this.bitField & 2) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean hasWeight() {
      boolean result;
      if ((this.bitField & 16) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final int getItemsCount() {
      return this.items.size();
   }
}
